/*
 * Handles the user lookup for a scanned point exchange code: errors go to procError on the UI
 * thread, text replies show the unreadable-code message, and a user reply queries the card by that
 * user's key, with ExchangeCallback reporting the outcome.
 */
package molo.qrcode;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class PointExchangeQueryCallback implements DataCallback {

	final QRCodeCaptureActivity activity;

	PointExchangeQueryCallback(QRCodeCaptureActivity captureactivity) {
		activity = captureactivity;
	}

	@Override
	public final void onIndex(int i) {
		activity.stopLoading();
		activity.runOnUiThread(new ProcErrorRunnable(activity, i));
	}

	@Override
	public final void onValue(Object obj) {
		ChatUser chatuser = (ChatUser) obj;
		OfflineService.dataModel.fileManagerHub.getShare().queryCardByKey(
				chatuser.getMoloKey(), new ExchangeCallback(activity));
	}

	@Override
	public final void onText(String s) {
		activity.stopLoading();
		activity.showUnreadableQRCodeError();
	}
}
