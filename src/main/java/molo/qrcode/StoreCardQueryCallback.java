/*
 * Handles the user lookup for a scanned store card code on the capture activity. Errors go to
 * procError on the UI thread and text replies show the unreadable-code message. A user reply stops
 * loading, refuses the current user's own key with a message, and otherwise requests a card list
 * update for a one-card list built from the user's key and service ID, with StoreSubscribeCallback
 * reporting the result.
 */
package molo.qrcode;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;
import molo.ser.model.MembershipCard;

final class StoreCardQueryCallback implements DataCallback {

	final QRCodeCaptureActivity activity;

	StoreCardQueryCallback(QRCodeCaptureActivity captureactivity) {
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
		activity.stopLoading();
		if (chatuser.getMoloKey().equals(
				OfflineService.dataModel.selfManager.getUserInfo().getMoloKey())) {
			activity.showMessage(activity.getString(R.string.mocard_qr_cardself));
		} else {
			Log.w("GON",
					(new StringBuilder())
							.append(activity.getClass().getName())
							.append(":TODO qrcode\u52A0mo\u5361").toString());
			MembershipCard membershipcard = new MembershipCard();
			membershipcard.setMoloKey(chatuser.getMoloKey());
			membershipcard.setServiceID(chatuser.getSerivceID());
			List list = new ArrayList();
			list.add(membershipcard);
			OfflineService.dataModel.fileManagerHub.getOperationsHelper().requestCardListUpdate(
					list, new StoreSubscribeCallback(activity));
		}
	}

	@Override
	public final void onText(String s) {
		activity.stopLoading();
		activity.showUnreadableQRCodeError();
	}
}
