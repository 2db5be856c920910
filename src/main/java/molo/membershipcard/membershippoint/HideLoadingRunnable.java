package molo.membershipcard.membershippoint;

/**
 * Stops the card list activity's loading indicator after a text reply to a card service request.
 */
final class HideLoadingRunnable implements Runnable {
final CardExchangeCallback callback;
HideLoadingRunnable(CardExchangeCallback callback) { this.callback = callback; }
@Override
public final void run() {
	callback.click.adapter.activity.stopLoading();
}
}
