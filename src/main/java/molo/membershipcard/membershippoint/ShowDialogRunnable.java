/*
 * Runs after a successful send: hides the loading indicator, then shows the activity's result
 * dialog.
 */
package molo.membershipcard.membershippoint;

final class ShowDialogRunnable implements Runnable {
    final SendCallback callback;

    ShowDialogRunnable(SendCallback paramSendCallback) {
        callback = paramSendCallback;
    }

    @Override
    public final void run() {
        callback.activity.stopLoading();
        callback.activity.resultDialog.show();
    }
}
