package molo.qrcode;

import android.view.View;

/**
 * Cancel of the refresh confirmation: closes the dialog, the QR code stays.
 */
final class MyQRCodeDismissListener implements View.OnClickListener {

	final MyQRCodeActivity activity;

	MyQRCodeDismissListener(MyQRCodeActivity myqrcodeactivity) {
		activity = myqrcodeactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
	}
}
