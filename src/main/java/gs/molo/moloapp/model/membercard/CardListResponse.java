/*
 * Handles the reply to the full card-list download (80, 17) that loadCardList sends. Each record
 * is parsed into a new card, written to the database and sorted into the lists through saveCard.
 * The manager is then marked as loaded, and the reply's sync time is stored so that later syncs
 * continue from it. A transport error goes to the callback's onIndex and leaves the download flags
 * unset, so the next load asks the server again.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.ser.model.MembershipCard;

final class CardListResponse extends PacketListener {
    final CardListManager owner;
    final ActionCallback callback;

    CardListResponse(CardListManager owner, ActionCallback actionCallback) {
        this.owner = owner;
        this.callback = actionCallback;
    }

    @Override
    public final void onError(int errorCode) {
        Log.e("GON", this.getClass().getName() + ":我收到80_17...的error:" + errorCode);
        this.callback.onIndex(errorCode);
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.skip(2);
        // Stored below as the last card data time. SyncCardRunnable sends this value in its first
        // sync request.
        long syncCode = packet.readLong();
        int count = packet.readInt();

        for(int i = 0; i < count; ++i) {
            MembershipCard card = new MembershipCard();
            card.setMoloKey(packet.readString());
            card.setServiceID(packet.readInt());
            card.setStoreName(packet.readString());
            card.setCardImage(packet.readLong());
            card.setAddTime(packet.readLong());
            card.setSort(packet.readInt());
            // Masking with 255 turns the signed byte into 0 to 255; a raw byte of -1 becomes 255.
            // The same is done for activity and state.
            card.setIsFavorite(packet.readByte() & 255);
            card.setActivity(packet.readByte() & 255);
            card.setState(packet.readByte() & 255);
            card.setPoint(packet.readInt());
            // Cards from a full download keep their default isNew value, while sync records are
            // marked new.
            this.owner.saveCard(card);
        }

        this.owner.cardListLoaded = true;
        this.owner.appModel.getTransferHelper().saveLastCardDataTime(syncCode);
        // Persisted so that the next loadCardList builds the lists from SQL instead of downloading
        // again.
        this.owner.appModel.getTransferHelper().cardInfo.isCardListDownloaded = true;
        this.owner.appModel.getTransferHelper().saveInfo();
        this.callback.onDone();
    }
}
