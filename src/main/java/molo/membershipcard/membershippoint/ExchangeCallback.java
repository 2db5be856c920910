/*
 * Routes the item upload reply to the UI thread. An index is handled as an error code, any value
 * counts as success and shows the QR code, and text is shown in a message dialog.
 */
package molo.membershipcard.membershippoint;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class ExchangeCallback implements
		DataCallback {
final ExchangeButtonClickListener listener;
ExchangeCallback(ExchangeButtonClickListener listener) { this.listener = listener; }

@Override
public final void onIndex(int index) {
	listener.activity.runOnUiThread(new ProcessErrorRunnable(this, index));
}

@Override
public final void onValue(Object value) {
	listener.activity.runOnUiThread(new ShowQrOnSuccessRunnable(this));
}

@Override
public final void onText(String text) {
	listener.activity.runOnUiThread(new ShowMessageRunnable(this, text));
}
}
