/*
 * Turns the outcome of a background card sync into service messages. An error code goes out as
 * message 19071 and a card count as message 19003, each wrapped in a one-element Object array.
 */
package gs.molo.moloapp.model.membercard;

import android.os.Message;

import gs.molo.moloapp.model.DataManager;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class CardEventNotifier implements DataCallback {
    final CardListManager owner;

    CardEventNotifier(CardListManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onIndex(int errorCode) {
        Message message = new Message();
        message.what = 19071;
        message.obj = new Object[]{Integer.valueOf(errorCode)};
        DataManager.dispatchToService(message);
    }

    @Override
    public final void onValue(Object v) {
        // The value must be an Integer, or the cast throws. The sync paths in SyncCardRunnable and
        // SyncCardResponse always pass Integer.valueOf of a count.
        int count = (Integer) v;
        Message message = new Message();
        message.what = 19003;
        message.obj = new Object[]{Integer.valueOf(count)};
        DataManager.dispatchToService(message);
    }

    /**
     * Text outcomes send no message.
     */
    @Override
    public final void onText(String text) {
        
    }
}
