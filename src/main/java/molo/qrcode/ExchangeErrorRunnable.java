/*
 * Posted to the UI thread for an exchange error: stops loading, lets procError report the code,
 * then restarts camera preview and decoding.
 */
package molo.qrcode;

final class ExchangeErrorRunnable implements Runnable {

	final ExchangeCallback listener;
	final int errorCode;

	ExchangeErrorRunnable(ExchangeCallback callback, int i) {
		listener = callback;
		errorCode = i;
	}

	@Override
	public final void run() {
		listener.activity.stopLoading();
		listener.activity.procError(errorCode);
		listener.activity.captureHandler.restartPreviewAndDecode();
	}
}
