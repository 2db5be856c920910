/*
 * Passes a background sync's result, started after a state change, on to the ActionCallback held
 * by its CardStateResponse. A count becomes onDone, with the number dropped. An error code is
 * passed on as is. A text outcome becomes onText with an empty string, so its text is lost.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class CardStateCallback implements DataCallback {
    final CardStateResponse parent;

    CardStateCallback(CardStateResponse response) {
        this.parent = response;
    }

    @Override
    public final void onIndex(int errorCode) {
        Log.e("GON", this.getClass().getName() + ":requestUpdateCardState:runSyncCard:error");
        this.parent.callback.onIndex(errorCode);
    }

    @Override
    public final void onValue(Object value) {
        Log.e("GON", this.getClass().getName() + ":requestUpdateCardState:runSyncCard:onDone");
        this.parent.callback.onDone();
    }

    @Override
    public final void onText(String text) {
        Log.e("GON", this.getClass().getName() + ":requestUpdateCardState:runSyncCard:failed");
        this.parent.callback.onText("");
    }
}
