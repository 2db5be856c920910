/*
 * Runs after a send fails with a text reply. It hides loading, shows the fixed send-failed dialog,
 * and restarts preview and decoding so another code can be scanned.
 */
package molo.membershipcard.membershippoint;

import molo.Data.Extra.AppHelper;
import molo.molo.R;

final class SendFailRunnable implements Runnable{
    final SendCallback callback;

    SendFailRunnable(SendCallback paramSendCallback) {
        callback = paramSendCallback;
    }

    @Override
    public final void run() {
        callback.activity.stopLoading();
        AppHelper.showMessageDialogById(callback.activity, R.string.mocard_point_send_failed);
        callback.activity.captureHandler.restartPreviewAndDecode();
    }
}
