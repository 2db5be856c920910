/*
 * Handles success of the confirmed send. It hides progress, closes the confirm dialog and shows
 * the points-sent message dialog.
 */
package molo.membershipcard.membershippoint;

import molo.main.procFragmentActivity;
import molo.molo.R;
import molo.Data.Extra.AppHelper;
import molo.resources.AppUtils;

final class SendSuccessRunnable implements Runnable {
    final PointSendResultCallback parent;

    SendSuccessRunnable(PointSendResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ((procFragmentActivity) this.parent.parent.fragment.getActivity()).hideProgress();
        this.parent.parent.fragment.confirmDialog.dismiss();
        AppHelper.showMessageDialogText(this.parent.parent.fragment.getActivity(), AppUtils.getStringById(R.string.mocard_point_send_ok));
    }
}
