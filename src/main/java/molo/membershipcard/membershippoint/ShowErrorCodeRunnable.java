package molo.membershipcard.membershippoint;

import molo.Data.Extra.AppHelper;

/**
 * Stops the card list activity's loading indicator and shows the failed request's error code as a
 * toast.
 */
final class ShowErrorCodeRunnable implements Runnable {
final CardExchangeCallback callback;
final int errorCode;
ShowErrorCodeRunnable(CardExchangeCallback callback, int errorCode) {
	this.callback = callback;
	this.errorCode = errorCode;
}
@Override
public final void run() {
	callback.click.adapter.activity.stopLoading();
	AppHelper.showErrorToast(callback.click.adapter.activity, errorCode);
}
}
