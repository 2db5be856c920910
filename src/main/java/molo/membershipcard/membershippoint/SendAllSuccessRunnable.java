/*
 * Handles success of sending to selected members. It hides the progress indicator and shows the
 * points-sent message dialog without dismissing either of the fragment's dialogs.
 */
package molo.membershipcard.membershippoint;

import molo.main.procFragmentActivity;
import molo.molo.R;
import molo.Data.Extra.AppHelper;
import molo.resources.AppUtils;

final class SendAllSuccessRunnable implements Runnable {
    final PointSendAllResultCallback parent;

    SendAllSuccessRunnable(PointSendAllResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ((procFragmentActivity) this.parent.parent.fragment.getActivity()).hideProgress();
        AppHelper.showMessageDialogText(this.parent.parent.fragment.getActivity(), AppUtils.getStringById(R.string.mocard_point_send_ok));
    }
}
