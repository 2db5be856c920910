package molo.membershipcard.membershippoint;

/**
 * Stops the checkout-once activity's loading indicator and passes the upload error code to its
 * procError handler.
 */
final class ProcessErrorRunnable implements Runnable {
final ExchangeCallback callback;
final int errorCode;
ProcessErrorRunnable(ExchangeCallback callback, int errorCode) {
	this.callback = callback; this.errorCode = errorCode;
}
@Override
public final void run() {
	callback.listener.activity.stopLoading();
	callback.listener.activity.procError(errorCode);
}
}
