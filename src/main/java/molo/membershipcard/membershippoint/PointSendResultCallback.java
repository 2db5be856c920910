/*
 * Result callback for the confirmed send to selected members. Each outcome is posted to the UI
 * thread as a Send runnable, which hides progress and closes the confirm dialog. It then reports
 * success, the error text or an error toast.
 */
package molo.membershipcard.membershippoint;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class PointSendResultCallback implements ActionCallback {
    final PointSendListener parent;

    PointSendResultCallback(PointSendListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDone() {
        this.parent.fragment.getActivity().runOnUiThread(new SendSuccessRunnable(this));
    }

    @Override
    public final void onText(String message) {
        this.parent.fragment.getActivity().runOnUiThread(new SendErrorMessageRunnable(this, message));
    }

    @Override
    public final void onIndex(int errCode) {
        this.parent.fragment.getActivity().runOnUiThread(new SendErrorCodeRunnable(this, errCode));
    }
}
