/*
 * Dismisses the activity's error dialog first, then restarts preview and decoding, so scanning
 * resumes only once the error is closed.
 */
package molo.membershipcard.membershippoint;

final class RestartPreviewRunnable implements Runnable {
    final MoCardPointQRCodeCaptureActivity activity;

    RestartPreviewRunnable(MoCardPointQRCodeCaptureActivity paramMoCardPointQRCodeCaptureActivity) {
        activity = paramMoCardPointQRCodeCaptureActivity;
    }

    @Override
    public final void run() {
        activity.errorDialog.dismiss();
        activity.captureHandler.restartPreviewAndDecode();
    }
}
