/*
 * Handles one round of the incremental card sync (80, 27). Each record adds, updates or deletes a
 * card in both the database and the lists. The newest record time is kept as the last card data
 * time. After each round the busy flag is cleared. If needSyncCard still reports work, another
 * SyncCardRunnable round starts with the same callback. Otherwise the callback gets the count.
 * When rounds return 100 records and then 30, onValue receives 30, the last round's count.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.ser.model.MembershipCard;

final class SyncCardResponse extends PacketListener {
    final SyncCardRunnable parent;

    SyncCardResponse(SyncCardRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public final void onError(int errorCode) {
        // The flag is cleared before the caller hears of the error, so a later sync can start.
        this.parent.owner.syncInProgress = false;
        Log.i("GON", this.getClass().getName() + ":呼80_27發生error:" + errorCode);
        this.parent.callback.onIndex(errorCode);
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.skip(2);
        // Starting from the stored time means the saved value never goes back. With a stored time
        // of 500 and records at 480 and 520, 520 is saved.
        long lastTime = this.parent.owner.appModel.getTransferHelper().getLastCardDataTime();
        int count = packet.readInt();
        Log.d("GON", this.getClass().getName() + ":count:" + count);

        for(int i = 0; i < count; ++i) {
            MembershipCard card = new MembershipCard();
            long newCardTime = packet.readLong();
            if (newCardTime > lastTime) {
                lastTime = newCardTime;
            }

            // 1 = added, 2 = updated, 3 = deleted
            byte operateStatus = packet.readByte();
            // Every field is read whatever the status, so that the next record starts at the right
            // place. A status other than 1, 2 or 3 is parsed and then ignored.
            card.setMoloKey(packet.readString());
            card.setServiceID(packet.readInt());
            card.setStoreName(packet.readString());
            card.setCardImage(packet.readLong());
            card.setAddTime(packet.readLong());
            card.setShowOrder(packet.readInt());
            card.setIsFavorite(packet.readByte() & 255);
            card.setActivity(packet.readByte() & 255);
            card.setState(packet.readByte() & 255);
            card.setPoint(packet.readInt());
            card.setIsNew(true);
            Log.d("GON", this.getClass().getName() + ":" + card);
            if (operateStatus == 1) {
                this.parent.owner.saveCard(card);
            } else if (operateStatus == 2) {
                this.parent.owner.saveCard(card);
            } else if (operateStatus == 3) {
                this.parent.owner.cardDatabase.deleteCard(card);
                // A delete needs only the key to match, and removeFromLists clears it from all
                // eight lists.
                this.parent.owner.removeFromLists(card);
            }
        }

        // The flag must be cleared before the next round starts. Otherwise the new runnable would
        // wait on it forever.
        this.parent.owner.syncInProgress = false;
        this.parent.owner.appModel.getTransferHelper().saveLastCardDataTime(lastTime);
        if (this.parent.owner.appModel.getTransferHelper().needSyncCard()) {
            this.parent.owner.startSyncCards(this.parent.callback);
        } else {
            this.parent.callback.onValue(Integer.valueOf(count));
        }
    }
}
