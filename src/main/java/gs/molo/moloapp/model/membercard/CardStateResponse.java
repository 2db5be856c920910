/*
 * Handles the reply to a card state request (80, 15). A status byte of 1 starts a full card sync,
 * whose result reaches the caller through CardStateCallback. Any other status goes straight to
 * onText with an empty string. A transport error goes to onIndex with its code.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.molo.OfflineService;

final class CardStateResponse extends PacketListener {
    final CardListManager owner;
    final ActionCallback callback;

    CardStateResponse(CardListManager manager, ActionCallback callback) {
        // on the packet thread, after the data-time push (8,21,15) the server sends before it
        super(OfflineService.instance.procHandler);
        this.owner = manager;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        Log.i("GON", this.getClass().getName() + ":我收到80_15...的error:" + errorCode);
        this.callback.onIndex(errorCode);
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.skip(2);
        byte state = packet.readByte();
        Log.i("GON", this.getClass().getName() + ":我收到80_15!!:" + state);
        if (state == 1) {
            // A status of 1 only starts the sync. The caller hears nothing until that sync
            // finishes, or fails on its own error path.
            owner.startSyncCards(new CardStateCallback(this));
        } else {
            this.callback.onText("");
        }
    }
}
