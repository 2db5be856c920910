/*
 * Handles success of the send-to-all request. In this order, it hides progress, closes the
 * send-all dialog and shows the points-sent message dialog.
 */
package molo.membershipcard.membershippoint;

import molo.main.procFragmentActivity;
import molo.molo.R;
import molo.Data.Extra.AppHelper;
import molo.resources.AppUtils;

final class SendClickSuccessRunnable implements Runnable {
    final PointSendClickCallback parent;

    SendClickSuccessRunnable(PointSendClickCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ((procFragmentActivity) this.parent.parent.fragment.getActivity()).hideProgress();
        this.parent.parent.fragment.sendAllDialog.dismiss();
        AppHelper.showMessageDialogText(this.parent.parent.fragment.getActivity(), AppUtils.getStringById(R.string.mocard_point_send_ok));
    }
}
