/*
 * Handles the reply to the card info request (80, 31) that requestCardInfo sends. Fields are
 * written into the card object that allCards already holds for the requested key, or into a new
 * object if there is none. A state byte of 1 means the card is delivered through onValue. Any
 * other value means the reply carries one message string, which goes to onText. A transport error
 * goes to onIndex.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.ser.model.MembershipCard;

final class CardInfoResponse extends PacketListener {
    final CardListManager owner;
    final DataCallback callback;
    final MembershipCard request;

    CardInfoResponse(CardListManager manager, DataCallback callback, MembershipCard card) {
        this.owner = manager;
        this.callback = callback;
        this.request = card;
    }

    @Override
    public final void onError(int error) {
        Log.i("GON", this.getClass().getName() + ":呼80_31發生error:" + error);
        this.callback.onIndex(error);
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.skip(2);
        // Reusing the cached object means the lists see the new fields at once. This method
        // neither writes the card to the database nor re-sorts it.
        MembershipCard card = this.owner.findCardByMoloKey(this.request.getMoloKey());
        if (card == null) {
            card = new MembershipCard();
        }

        // The service ID comes from the request, because the reply does not carry one.
        card.setServiceID(this.request.getServiceID());
        card.setMoloKey(packet.readString());
        int cardState = packet.readByte();
        if (cardState == 1) {
            // These five strings are read in this fixed order only when the state is 1. Any other
            // state has a single string left to read.
            card.setQrcode(packet.readString());
            card.setIntro(packet.readString());
            card.setPhone(packet.readString());
            card.setUrl(packet.readString());
            card.setAddr(packet.readString());
            this.callback.onValue(card);
        } else {
            this.callback.onText(packet.readString());
        }

    }
}
