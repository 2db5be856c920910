/*
 * Shows the capture activity's error message with the cannot-read-QR-code string, through the
 * static showErrorMessage helper. The string is fetched when the runnable runs, not when it is
 * created.
 */
package molo.membershipcard.membershippoint;

import molo.molo.R;

final class ShowUnreadQRCodeRunnable implements Runnable {
    final MoCardPointQRCodeCaptureActivity activity;

    ShowUnreadQRCodeRunnable(MoCardPointQRCodeCaptureActivity paramMoCardPointQRCodeCaptureActivity) {
        activity = paramMoCardPointQRCodeCaptureActivity;
    }

    @Override
    public final void run() {
        MoCardPointQRCodeCaptureActivity.showErrorMessage(activity, activity.getString(R.string.can_Not_Read_QRcode_Type));
    }
}
