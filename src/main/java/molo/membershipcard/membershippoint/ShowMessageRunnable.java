package molo.membershipcard.membershippoint;

import molo.Data.Extra.AppHelper;

/**
 * Stops the checkout-once activity's loading indicator and shows the text reply from the item
 * upload as a plain message dialog.
 */
final class ShowMessageRunnable implements Runnable {

	final ExchangeCallback callback;
	final String message;
	ShowMessageRunnable(ExchangeCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public final void run() {
		callback.listener.activity.stopLoading();
		AppHelper.showMessageDialogText(callback.listener.activity, message);
	}
}
