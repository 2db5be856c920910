/*
 * Runs on the UI thread after an exchange fails with a code. It hides the loading indicator, lets
 * the capture activity handle the code, then restarts preview and decoding.
 */
package molo.membershipcard.membershippoint;

final class ExchangeErrorRunnable implements Runnable {
    final ExchangeResultCallback callback;
    final int code;

    ExchangeErrorRunnable(ExchangeResultCallback callback, int code) {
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
