/*
 * Runs on the UI thread when an exchange fails with a text message. It hides the loading indicator
 * and shows the message in a cancelable dialog that uses the capture activity's cancelListener.
 */
package molo.membershipcard.membershippoint;

import molo.Data.Extra.AppHelper;

final class ExchangeFailMessageRunnable implements Runnable {
    final ExchangeResultCallback callback;
    final String message;

    ExchangeFailMessageRunnable(ExchangeResultCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        callback.activity.stopLoading();
        AppHelper.showCancelableDialog(callback.activity, message, null, callback.activity.cancelListener);
    }
}
