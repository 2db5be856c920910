/*
 * When a dialog using this listener is cancelled, for example by the back key, the capture
 * activity restarts preview and decoding so scanning resumes.
 */
package molo.membershipcard.membershippoint;

import android.content.DialogInterface;

final class RestartOnCancelListener implements DialogInterface.OnCancelListener {
    final MoCardPointQRCodeCaptureActivity activity;

    RestartOnCancelListener(MoCardPointQRCodeCaptureActivity paramMoCardPointQRCodeCaptureActivity) {
        activity = paramMoCardPointQRCodeCaptureActivity;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface)
    {
        activity.captureHandler.restartPreviewAndDecode();
    }
}
