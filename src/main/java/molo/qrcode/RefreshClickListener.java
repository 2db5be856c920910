/*
 * Click action that closes the dialog, shows the progress dialog and asks the self manager to
 * refresh the user's QR code.
 */
package molo.qrcode;

import android.view.View;

import molo.molo.OfflineService;

final class RefreshClickListener implements android.view.View.OnClickListener {

	final MyQRCodeActivity activity;

	RefreshClickListener(MyQRCodeActivity myqrcodeactivity) {
		activity = myqrcodeactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
		activity.progressDialog.show();
		OfflineService.getDataModel().selfManager.refreshQRCode();
	}
}
