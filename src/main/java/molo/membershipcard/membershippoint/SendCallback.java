/*
 * Reports the result of sending points from the QR capture activity, posting each outcome to the
 * UI thread. Success shows the result dialog, a code goes to procError, and text shows a fixed
 * failure dialog.
 */
package molo.membershipcard.membershippoint;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class SendCallback implements ActionCallback{

    final MoCardPointQRCodeCaptureActivity activity;

    SendCallback(MoCardPointQRCodeCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        activity.runOnUiThread(new ShowDialogRunnable(this));
    }

    @Override
    public final void onIndex(int code) {
        activity.runOnUiThread(new SendErrorRunnable(this, code));
    }

    @Override
    public final void onText(String message) {
        activity.runOnUiThread(new SendFailRunnable(this));
    }
}
