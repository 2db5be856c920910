/*
 * Handles an error code from the confirmed send to selected members. It hides progress, closes the
 * confirm dialog and shows the toast for that code.
 */
package molo.membershipcard.membershippoint;

import molo.main.procFragmentActivity;
import molo.Data.Extra.AppHelper;

final class SendErrorCodeRunnable implements Runnable {
    final int errorCode;
    final PointSendResultCallback parent;

    SendErrorCodeRunnable(PointSendResultCallback parent, int errorCode) {
        this.parent = parent;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        ((procFragmentActivity) this.parent.parent.fragment.getActivity()).hideProgress();
        this.parent.parent.fragment.confirmDialog.dismiss();
        AppHelper.showErrorToast(this.parent.parent.fragment.getActivity(), this.errorCode);
    }
}
