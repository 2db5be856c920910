/*
 * Receives the list of point items for the exchange screen. A value is cast to a List and applied
 * to the adapter on the UI thread by LoadListRunnable. Text is shown through ShowErrorRunnable,
 * while a code goes to procError on the calling thread.
 */
package molo.membershipcard.membershippoint;

import java.util.List;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class ExchangeLoadCallback implements DataCallback {

    final MoCardPointExchangeOnceActivity activity;

    ExchangeLoadCallback(MoCardPointExchangeOnceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndex(int code) {
        activity.procError(code);
    }

    @Override
    public final void onText(String message) {
        activity.runOnUiThread(new ShowErrorRunnable(this, message));
    }

    @Override
    public final void onValue(Object value) {
        List serverPointItems = (List) value;
        activity.runOnUiThread(new LoadListRunnable(this, serverPointItems));
    }
}
