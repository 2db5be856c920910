/*
 * Handles an error code from sending to selected members on the UI thread. It hides the progress
 * indicator, then shows the toast for that code. No dialog is closed here.
 */
package molo.membershipcard.membershippoint;

import molo.main.procFragmentActivity;
import molo.Data.Extra.AppHelper;

final class SendAllErrorCodeRunnable implements Runnable {
    final int errorCode;
    final PointSendAllResultCallback parent;

    SendAllErrorCodeRunnable(PointSendAllResultCallback parent, int errorCode) {
        this.parent = parent;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        ((procFragmentActivity) this.parent.parent.fragment.getActivity()).hideProgress();
        AppHelper.showErrorToast(this.parent.parent.fragment.getActivity(), this.errorCode);
    }
}
