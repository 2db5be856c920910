/*
 * Runnable that hands the activity's scanned QR text to the friend manager's addClass, skipping
 * null or empty text; the text is read only when the task runs.
 */
package molo.qrcode;

import android.text.TextUtils;

import molo.molo.OfflineService;

final class AddMembershipCardMemberTask implements Runnable {

	final AddMembershipCardMemberByQRCodeActivity activity;

	AddMembershipCardMemberTask(
			AddMembershipCardMemberByQRCodeActivity addmembershipcardmemberbyqrcodeactivity) {
		activity = addmembershipcardmemberbyqrcodeactivity;
	}

	@Override
	public final void run() {
		if (!TextUtils.isEmpty(activity.qrCodeText)) {
			OfflineService.getDataModel().friendManager.addClass(activity.qrCodeText);
		}
	}
}
