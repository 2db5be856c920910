/*
 * Ends loadCardList's SQL path by calling onDone for every sync outcome. An error, a count or a
 * text all release the caller, who then uses the lists already loaded from the database.
 */
package gs.molo.moloapp.model.membercard;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class SqlLoadCallback implements DataCallback {
    final CardListManager owner;
    final ActionCallback callback;

    SqlLoadCallback(CardListManager manager, ActionCallback callback) {
        this.owner = manager;
        this.callback = callback;
    }

    @Override
    public final void onIndex(int index) {
        this.callback.onDone();
    }

    @Override
    public final void onValue(Object value) {
        this.callback.onDone();
    }

    @Override
    public final void onText(String text) {
        this.callback.onDone();
    }
}
