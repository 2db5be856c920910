/*
 * Runs on the UI thread after a member lookup returns text. It hides loading, shows the activity's
 * failure message without the text, and restarts preview and decoding.
 */
package molo.membershipcard.membershippoint;

final class MemberFailRunnable implements Runnable {
    final MemberQueryCallback callback;

    MemberFailRunnable(MemberQueryCallback paramMemberQueryCallback) {
        callback = paramMemberQueryCallback;
    }

    @Override
    public final void run() {
        callback.activity.stopLoading();
        callback.activity.showFailure();
        callback.activity.captureHandler.restartPreviewAndDecode();
    }
}
