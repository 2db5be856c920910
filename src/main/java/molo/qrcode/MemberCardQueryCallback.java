/*
 * Handles the user lookup for a scanned member card code on the capture activity. An error code
 * goes to procError on the UI thread, any text reply shows the unreadable-code message, and a user
 * reply either stops with a message when it is the current user or asks the chat module to update
 * that user's member status.
 */
package molo.qrcode;

import java.util.ArrayList;
import java.util.List;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;
import molo.ser.model.MembershipCard;

final class MemberCardQueryCallback implements DataCallback {

	final QRCodeCaptureActivity activity;

	MemberCardQueryCallback(QRCodeCaptureActivity captureactivity) {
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
		// Comparing molo keys stops users from adding themselves; the scanned user's key must not
		// be null here.
		if (chatuser.getMoloKey().equals(
				OfflineService.dataModel.selfManager.getUserInfo().getMoloKey())) {
			activity.stopLoading();
			activity.showMessage(activity.getString(R.string.mocard_qr_memberself));
		} else {
			MembershipCard membershipcard = new MembershipCard();
			membershipcard.setMoloKey(chatuser.getMoloKey());
			membershipcard.setServiceID(chatuser.getSerivceID());
			List list = new ArrayList();
			list.add(membershipcard);
			// Loading is left on here; InviteCallback receives the update result.
			OfflineService.serviceLocator.getPlatformHub().getChatModule()
					.updateMemberStatusWithCallback(chatuser.getMoloKey(),
					chatuser.getSerivceID(), new InviteCallback(activity));
		}
	}

	@Override
	public final void onText(String s) {
		activity.stopLoading();
		activity.showUnreadableQRCodeError();
	}
}
