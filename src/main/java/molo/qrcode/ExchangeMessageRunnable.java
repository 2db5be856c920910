/*
 * Posted to the UI thread with the text of an exchange reply; it stops loading and shows that text
 * in a cancelable dialog using cancelListener.
 */
package molo.qrcode;

import molo.Data.Extra.AppHelper;

final class ExchangeMessageRunnable implements Runnable {

	final ExchangeCallback listener;
	final String message;

	ExchangeMessageRunnable(ExchangeCallback callback, String s) {
		listener = callback;
		message = s;
	}

	@Override
	public final void run() {
		listener.activity.stopLoading();
		AppHelper.showCancelableDialog(listener.activity, message, null,
				listener.activity.cancelListener);
	}
}
