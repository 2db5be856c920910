/*
 * Accepts every outcome and does nothing. requestCardListUpdateSilently uses it, so those requests
 * report to no one.
 */
package gs.molo.moloapp.model.membercard;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class NoOpCallback implements ActionCallback {
    final CardListManager owner;

    NoOpCallback(CardListManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onIndex(int index) {
    }

    @Override
    public final void onText(String text) {
    }
}
