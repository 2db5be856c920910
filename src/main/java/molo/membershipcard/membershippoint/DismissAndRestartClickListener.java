/*
 * Closes the scan result dialog and asks the capture handler to restart preview and decoding so
 * another code can be scanned. It relies on captureHandler having already been created.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

final class DismissAndRestartClickListener implements View.OnClickListener{

    final MoCardPointQRCodeCaptureActivity activity;

    DismissAndRestartClickListener(MoCardPointQRCodeCaptureActivity paramMoCardPointQRCodeCaptureActivity) {
        activity = paramMoCardPointQRCodeCaptureActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        activity.resultDialog.dismiss();
        activity.captureHandler.restartPreviewAndDecode();
    }
}
