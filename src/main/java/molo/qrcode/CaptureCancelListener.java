/*
 * When a dialog shown over the scanner is cancelled, tells the capture handler to restart preview
 * and decoding so scanning resumes; captureHandler must already be set.
 */
package molo.qrcode;

import android.content.DialogInterface;

final class CaptureCancelListener implements android.content.DialogInterface.OnCancelListener {
    final molo.qrcode.QRCodeCaptureActivity activity;

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        activity.captureHandler.restartPreviewAndDecode();
    }

    CaptureCancelListener(molo.qrcode.QRCodeCaptureActivity qrcodecaptureactivity) 
    {
        activity = qrcodecaptureactivity;
    }
}
