/*
 * Result callback for sending points to selected members through onSendOne. Each outcome (done,
 * error text or error code) is posted to the UI thread as a SendAll runnable. That runnable hides
 * progress and reports without closing any dialog.
 */
package molo.membershipcard.membershippoint;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class PointSendAllResultCallback implements ActionCallback {
    final PointSendListener parent;

    PointSendAllResultCallback(PointSendListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDone() {
        this.parent.fragment.getActivity().runOnUiThread(new SendAllSuccessRunnable(this));
    }

    @Override
    public final void onText(String message) {
        this.parent.fragment.getActivity().runOnUiThread(new SendAllErrorMessageRunnable(this, message));
    }

    @Override
    public final void onIndex(int errCode) {
        this.parent.fragment.getActivity().runOnUiThread(new SendAllErrorCodeRunnable(this, errCode));
    }
}
