package molo.membershipcard.membershippoint;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

/**
 * Result of sending points. Every outcome is posted to the UI thread. Errors resume scanning;
 * success shows the result dialog.
 */
final class SendCallback implements ActionCallback{

    final MoCardPointQRCodeCaptureActivity activity;

    SendCallback(MoCardPointQRCodeCaptureActivity paramMoCardPointQRCodeCaptureActivity) {
        activity = paramMoCardPointQRCodeCaptureActivity;
    }

    @Override
    public final void onDone() {
        activity.runOnUiThread(new ShowDialogRunnable(this));
    }

    @Override
    public final void onIndex(int paramInt) {
        activity.runOnUiThread(new SendErrorRunnable(this, paramInt));
    }

    @Override
    public final void onText(String paramString) {
        activity.runOnUiThread(new SendFailRunnable(this));
    }
}
