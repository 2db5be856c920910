/*
 * Receives a card status change with the exchanged and remaining points. It passes them to
 * ShowExchangeResultRunnable, so the result dialog and point view are updated on the checkout
 * activity's UI thread.
 */
package molo.membershipcard.membershippoint;

import gs.molo.moloapp.dispatch.membercard.listener.CardStatusListener;

final class CheckoutResultCallback implements CardStatusListener {
final MoCardPointExchangeCheckoutActivity activity;
CheckoutResultCallback(MoCardPointExchangeCheckoutActivity activity) { this.activity = activity; }
@Override
public final void onStatusChanged(String moloKey, int exchangedPoint, int remainingPoint) {
	activity.runOnUiThread(new ShowExchangeResultRunnable(this, moloKey, exchangedPoint, remainingPoint));
}
}
