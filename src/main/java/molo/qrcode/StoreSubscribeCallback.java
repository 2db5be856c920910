/*
 * Posts each outcome of the store card list update to the UI thread: done shows the store request
 * dialog, an error code goes to procError, and any text shows the subscribed message.
 */
package molo.qrcode;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class StoreSubscribeCallback implements ActionCallback {

	final QRCodeCaptureActivity activity;

	StoreSubscribeCallback(QRCodeCaptureActivity captureactivity) {
		activity = captureactivity;
	}

	@Override
	public final void onDone() {
		activity.runOnUiThread(new ShowStoreDialogRunnable(this));
	}

	@Override
	public final void onIndex(int i) {
		activity.runOnUiThread(new ShowProcErrorRunnable(this, i));
	}

	@Override
	public final void onText(String s) {
		activity.runOnUiThread(new ShowSubscribedRunnable(this));
	}
}
