/*
 * Shows the store request message in the capture activity's shared dialog, with a confirm action
 * that dismisses the dialog and finishes the activity.
 */
package molo.qrcode;

import molo.molo.R;
import molo.resources.AppUtils;

final class ShowStoreDialogRunnable implements Runnable {

	final StoreSubscribeCallback callback;

	ShowStoreDialogRunnable(StoreSubscribeCallback storesubscribecallback) {
		callback = storesubscribecallback;
	}

	@Override
	public final void run() {
		callback.activity.dialogContent.setMessageText(AppUtils
				.getStringById(R.string.request_to_store));
		callback.activity.dialogContent
				.setConfirmListener(new DismissStoreDialogListener(this));
		callback.activity.dialog.show();
	}
}
