/*
 * Handles the user lookup for a scanned point exchange item code: errors go to procError on the UI
 * thread, text replies show the unreadable-code message, and a user reply updates card points for
 * that user's key and the item id, with MembershipCallback reporting the result.
 */
package molo.qrcode;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class PointExchangeItemCallback implements DataCallback {

	final QRCodeCaptureActivity activity;
	final Long itemId;

	PointExchangeItemCallback(QRCodeCaptureActivity captureactivity, Long id) {
		activity = captureactivity;
		itemId = id;
	}

	@Override
	public final void onIndex(int i) {
		activity.stopLoading();
		activity.runOnUiThread(new ProcErrorRunnable(activity, i));
	}

	@Override
	public final void onValue(Object obj) {
		ChatUser chatuser = (ChatUser) obj;
		OfflineService.dataModel.fileManagerHub.getShare().updateCardPoint(
				chatuser.getMoloKey(), itemId, new MembershipCallback(activity));
	}

	@Override
	public final void onText(String s) {
		activity.stopLoading();
		activity.showUnreadableQRCodeError();
	}
}
