/*
 * Result callback for the send-to-all button. Each outcome is posted to the UI thread as a
 * SendClick runnable. Those runnables also dismiss the send-all dialog, and an error code goes to
 * the fragment's handleResultCode instead of a toast.
 */
package molo.membershipcard.membershippoint;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class PointSendClickCallback implements ActionCallback {
    final PointSendClickListener parent;

    PointSendClickCallback(PointSendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDone() {
        this.parent.fragment.getActivity().runOnUiThread(new SendClickSuccessRunnable(this));
    }

    @Override
    public final void onText(String message) {
        this.parent.fragment.getActivity().runOnUiThread(new SendClickErrorMessageRunnable(this, message));
    }

    @Override
    public final void onIndex(int errCode) {
        this.parent.fragment.getActivity().runOnUiThread(new SendClickErrorCodeRunnable(this, errCode));
    }
}
