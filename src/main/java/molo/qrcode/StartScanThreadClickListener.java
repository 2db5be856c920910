package molo.qrcode;

import android.view.View;

/**
 * Hides popupMenu and runs updateTask on a new thread, off the UI thread.
 */
final class StartScanThreadClickListener implements
		android.view.View.OnClickListener {

	final MyQRCodeActivity activity;

	StartScanThreadClickListener(MyQRCodeActivity myqrcodeactivity) {
		activity = myqrcodeactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.popupMenu.setVisibility(View.GONE);
		activity.progressDialog.show();
		(new Thread(activity.updateTask)).start();
	}
}
