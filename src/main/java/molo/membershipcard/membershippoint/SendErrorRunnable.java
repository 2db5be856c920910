/*
 * Runs after a send fails with a code. It hides loading, lets the activity handle the code through
 * procError, then restarts preview and decoding.
 */
package molo.membershipcard.membershippoint;

final class SendErrorRunnable implements Runnable {

    final SendCallback callback;
    final int code;

    SendErrorRunnable(SendCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        callback.activity.stopLoading();
        callback.activity.procError(code);
        callback.activity.captureHandler.restartPreviewAndDecode();
    }
}
