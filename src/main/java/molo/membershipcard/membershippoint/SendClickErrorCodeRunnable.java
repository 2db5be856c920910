/*
 * Handles an error code from the send-to-all request. It hides progress and closes the send-all
 * dialog, then lets the fragment's handleResultCode decide how to report the code.
 */
package molo.membershipcard.membershippoint;

import molo.main.procFragmentActivity;

final class SendClickErrorCodeRunnable implements Runnable {
    final int errorCode;
    final PointSendClickCallback parent;

    SendClickErrorCodeRunnable(PointSendClickCallback parent, int errorCode) {
        this.parent = parent;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        ((procFragmentActivity) this.parent.parent.fragment.getActivity()).hideProgress();
        this.parent.parent.fragment.sendAllDialog.dismiss();
        this.parent.parent.fragment.handleResultCode(this.errorCode);
    }
}
