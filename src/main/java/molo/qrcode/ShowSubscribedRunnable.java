/*
 * Shows the already-subscribed message in the capture activity's shared dialog; the text passed to
 * StoreSubscribeCallback.onText is not displayed.
 */
package molo.qrcode;

import molo.molo.R;
import molo.resources.AppUtils;

final class ShowSubscribedRunnable implements Runnable {

	final StoreSubscribeCallback callback;

	ShowSubscribedRunnable(StoreSubscribeCallback storesubscribecallback) {
		callback = storesubscribecallback;
	}

	@Override
	public final void run() {
		callback.activity.dialogContent.setMessageText(AppUtils
				.getStringById(R.string.is_subscribe_mocard));
		callback.activity.dialog.show();
	}
}
