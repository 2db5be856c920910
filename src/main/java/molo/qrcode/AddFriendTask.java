/*
 * Runnable that, when the scanned text held by the activity is neither null nor empty, passes it
 * to the friend manager's addClass.
 */
package molo.qrcode;

import android.text.TextUtils;

import molo.molo.OfflineService;

final class AddFriendTask implements Runnable {

	final AddFriendByQRCodeActivity activity;

	AddFriendTask(AddFriendByQRCodeActivity addfriendbyqrcodeactivity) {
		activity = addfriendbyqrcodeactivity;
	}

	@Override
	public final void run() {
		if (!TextUtils.isEmpty(activity.qrCodeText)) {
			OfflineService.getDataModel().friendManager.addClass(activity.qrCodeText);
		}
	}
}
