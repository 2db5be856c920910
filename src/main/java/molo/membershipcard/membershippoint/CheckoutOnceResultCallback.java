/*
 * Receives a card status change with the points used and the points remaining. It passes them to
 * ShowOnceResultRunnable, so the result dialog is built on the checkout-once activity's UI thread.
 */
package molo.membershipcard.membershippoint;

import gs.molo.moloapp.dispatch.membercard.listener.CardStatusListener;

final class CheckoutOnceResultCallback implements CardStatusListener {
final MoCardPointExchangeCheckoutOnceActivity activity;
CheckoutOnceResultCallback(MoCardPointExchangeCheckoutOnceActivity activity) {
	this.activity = activity;
}

@Override
public final void onStatusChanged(String moloKey, int points, int remainingPoints) {
	activity.runOnUiThread(new ShowOnceResultRunnable(this, moloKey, points, remainingPoints));
}
}
