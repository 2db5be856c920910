package molo.membershipcard.membershippoint;

import gs.molo.moloapp.service.membercard.MemberListeners.CardStatusListener;

/**
 * Posts exchange results to the UI thread, since the dialog and views must be updated there.
 */
final class CheckoutResultCallback implements CardStatusListener {
final MoCardPointExchangeCheckoutActivity activity;
CheckoutResultCallback(MoCardPointExchangeCheckoutActivity activity) { this.activity = activity; }
@Override
public final void onPointExchanged(String moloKey, int exchangedPoint, int remainingPoint) {
	activity.runOnUiThread(new ShowExchangeResultRunnable(this, moloKey, exchangedPoint, remainingPoint));
}
}
