package molo.membershipcard.membershippoint;

import java.util.List;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

/**
 * Receives the server item list. Text errors and list updates are posted to the UI thread; index
 * errors go straight to procError.
 */
final class ExchangeLoadCallback implements DataCallback {

    final MoCardPointExchangeOnceActivity activity;

    ExchangeLoadCallback(MoCardPointExchangeOnceActivity paramMoCardPointExchangeOnceActivity) {
        activity = paramMoCardPointExchangeOnceActivity;
    }

    @Override
    public final void onIndex(int paramInt) {
        activity.procError(paramInt);
    }

    @Override
    public final void onText(String paramString) {
        activity.runOnUiThread(new ShowErrorRunnable(this, paramString));
    }

    @Override
    public final void onValue(Object paramObject) {
        // The value must be a List, otherwise the cast throws.
        List serverPointItems = (List) paramObject;
        activity.runOnUiThread(new LoadListRunnable(this, serverPointItems));
    }
}
