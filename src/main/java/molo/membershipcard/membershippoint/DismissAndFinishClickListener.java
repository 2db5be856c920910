/*
 * Closes the scan result dialog and then finishes the QR capture activity, so this button ends the
 * scanning screen instead of resuming decoding.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

final class DismissAndFinishClickListener implements View.OnClickListener{

    final MoCardPointQRCodeCaptureActivity activity;

    DismissAndFinishClickListener(MoCardPointQRCodeCaptureActivity paramMoCardPointQRCodeCaptureActivity) {
        activity = paramMoCardPointQRCodeCaptureActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.resultDialog.dismiss();
        activity.finish();
    }
}
