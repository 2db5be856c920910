/*
 * Fills the owner's card info from the reply to the card info request. On result 1, it creates the
 * card info if absent and reads the card fields in reply order. It then marks the card created,
 * stamps it with the owner's local info time, saves it and hands it to the listener. Any other
 * result sends the server's message to onFailed. A null listener leaves only the local state
 * changed.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.dispatch.membercard.listener.CardDataCallback;

final class MyCardInfoCallback extends PacketListener {
    final MembershipCardManager owner;
    final CardDataCallback listener;

    MyCardInfoCallback(MembershipCardManager owner, CardDataCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onError(int error) {
        Log.i("GON", getClass().getName() + ":呼80_6發生error:" + error);
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.skip(2);
        byte result = packet.readByte();
        if (result == 1) {
            // ensureCardInfo runs first so the setters below never act on a null cardInfo.
            if (owner.cardInfo == null) {
                owner.ensureCardInfo();
            }
            // The read order must match the reply layout exactly. Each read consumes its bytes, so
            // reordering or dropping one shifts every later field.
            owner.cardInfo.setMoloKey(packet.readString());
            owner.cardInfo.setServiceID(packet.readInt());
            owner.cardInfo.setQrcode(packet.readString());
            owner.cardInfo.setStoreName(packet.readString());
            owner.cardInfo.setIntro(packet.readString());
            owner.cardInfo.setPhone(packet.readString());
            owner.cardInfo.setUrl(packet.readString());
            owner.cardInfo.setAddr(packet.readString());
            owner.cardInfo.setCardImage(packet.readLong());
            // The activity byte is read unsigned; it is the same value that ActivityUpdateCallback
            // sets to 0 or 1.
            owner.cardInfo.setActivity(packet.readByte() & 255);
            owner.cardInfo.isMyCardCreate = true;
            // Stamps the saved info with the owner's localMyInfoTime rather than a time taken from
            // the reply.
            owner.cardInfo.lastMyInfoDataST = owner.localMyInfoTime;
            owner.saveInfo();
            if (listener != null) {
                listener.onDone(owner.cardInfo);
            }
        } else {
            String message = packet.readString();
            Log.d("GON", getClass().getName() + ":80,6failed:" + message);
            if (listener != null) {
                listener.onFailed(message);
            }
        }
    }
}
