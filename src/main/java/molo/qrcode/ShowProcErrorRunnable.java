/*
 * Runs procError for a store subscription error code on the capture activity;
 * StoreSubscribeCallback posts it to the UI thread.
 */
package molo.qrcode;

final class ShowProcErrorRunnable implements Runnable {

	final StoreSubscribeCallback callback;
	final int errorCode;

	ShowProcErrorRunnable(StoreSubscribeCallback storesubscribecallback, int i) {
		callback = storesubscribecallback;
		errorCode = i;
	}

	@Override
	public final void run() {
		callback.activity.procError(errorCode);
	}
}
