/*
 * Parses a card-count reply. Result 1 carries an unsigned count byte, which is stored in the
 * owner's card info and reported. Result 2 reports that the card was already sent. Any other
 * result reads a server message string and passes it on.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class CardCountCallback extends PacketListener {
    final MembershipCardManager owner;
    final DataCallback callback;

    CardCountCallback(MembershipCardManager owner, DataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onError(int error) {
        Log.i("GON", getClass().getName() + ":我收到80_4...的error:" + error);
        callback.onIndex(error);
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.skip(2);
        byte result = packet.readByte();
        if (result == 1) {
            // Masking with 255 reads the byte as unsigned, so 0xC8 gives 200 instead of -56.
            int count = packet.readByte() & 255;
            owner.cardInfo.sendCardCount = count;
            callback.onValue(Integer.valueOf(count));
        } else if (result == 2) {
            callback.onText("已發送過(此次不發卡)");
        } else {
            callback.onText(packet.readString());
        }
    }
}
