/*
 * Runs on the UI thread after a member lookup fails with a code. It hides the loading indicator,
 * shows an error toast for the code, and restarts preview and decoding.
 */
package molo.membershipcard.membershippoint;

import molo.Data.Extra.AppHelper;

final class MemberErrorRunnable implements Runnable {

    final MemberQueryCallback callback;
    final int code;

    MemberErrorRunnable(MemberQueryCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        callback.activity.stopLoading();
        AppHelper.showErrorToast(callback.activity, code);
        callback.activity.captureHandler.restartPreviewAndDecode();
    }
}
