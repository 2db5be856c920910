/*
 * Reports a card state request's final outcome as service messages. Done posts 19015 with no
 * payload. An error index posts 19115 with the index in an Object array. A text outcome posts
 * 19215 without the text. The owner is used only for its class name in the log.
 */
package gs.molo.moloapp.model.membercard;

import android.os.Message;
import android.util.Log;

import gs.molo.moloapp.model.DataManager;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class CardUpdateListener implements ActionCallback {
    final CardListManager owner;

    CardUpdateListener(CardListManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onDone() {
        Log.i("GON", owner.getClass().getName() + ":onUpdateCardStateDone");
        Message message = new Message();
        message.what = 19015;
        DataManager.dispatchToService(message);
    }

    @Override
    public final void onIndex(int index) {
        Message eventMessage = new Message();
        eventMessage.what = 19115;
        eventMessage.obj = new Object[]{index};
        DataManager.dispatchToService(eventMessage);
    }

    @Override
    public final void onText(String text) {
        Message eventMessage = new Message();
        eventMessage.what = 19215;
        DataManager.dispatchToService(eventMessage);
    }
}
