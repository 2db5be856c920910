/*
 * Fetches card details: the reply lists card keys, and each key is looked up in the local card
 * database. requestCardDetails sends the request and builds this handler. A failure goes to the
 * callback's onIndex, and the list goes to its onValue.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

final class CardDetailResponse extends PacketListener {
    final CardListManager owner;
    final DataCallback callback;

    CardDetailResponse(CardListManager manager, DataCallback callback) {
        this.owner = manager;
        this.callback = callback;
    }

    @Override
    public final void onError(int error) {
        Log.e("GON",this.getClass().getName() + ":我收到80_74...的error:" + error);
        this.callback.onIndex(error);
    }

    @Override
    public final void onResponse(Packet packet) {
        // The list keeps the reply's order. Each entry is whatever cardDatabase.getCard returns
        // for that key, and no entry is checked before it is added.
        List cards = new ArrayList();
        // Two leading bytes are skipped. After them come an int count and then that many key
        // strings.
        packet.skip(2);
        int size = packet.readInt();

        for(int i = 0; i < size; ++i) {
            String moloKey = packet.readString();
            cards.add(this.owner.cardDatabase.getCard(moloKey));
        }

        this.callback.onValue(cards);
    }
}
