/*
 * Reports the outcome of a point exchange started from the QR capture activity. On success it
 * hides the loading indicator and shows a cancelable confirmation dialog directly on the calling
 * thread. A code or text failure is posted to the UI thread through ExchangeErrorRunnable or
 * ExchangeFailMessageRunnable.
 */
package molo.membershipcard.membershippoint;

import molo.Data.Extra.AppHelper;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.molo.R;
import molo.resources.AppUtils;

final class ExchangeResultCallback implements ActionCallback {
    final MoCardPointQRCodeCaptureActivity activity;

    ExchangeResultCallback(MoCardPointQRCodeCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        activity.stopLoading();
        AppHelper.showCancelableDialog(activity, AppUtils.getStringById(R.string.mocard_exchange_ok), null, activity.cancelListener);
    }

    @Override
    public final void onIndex(int code) {
        activity.runOnUiThread(new ExchangeErrorRunnable(this, code));
    }

    @Override
    public final void onText(String message) {
        activity.runOnUiThread(new ExchangeFailMessageRunnable(this, message));
    }
}
