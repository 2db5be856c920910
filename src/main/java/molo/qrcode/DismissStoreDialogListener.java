/*
 * Confirm action for the store request dialog: it closes the capture activity's shared dialog and
 * then finishes that activity, reached through the runnable and its callback.
 */
package molo.qrcode;

import android.view.View;

final class DismissStoreDialogListener implements
		android.view.View.OnClickListener {

	final ShowStoreDialogRunnable showStoreDialogRunnable;

	DismissStoreDialogListener(ShowStoreDialogRunnable showstoredialogrunnable) {
		showStoreDialogRunnable = showstoredialogrunnable;
	}

	@Override
	public final void onClick(View view) {
		showStoreDialogRunnable.callback.activity.dialog.dismiss();
		showStoreDialogRunnable.callback.activity.finish();
	}
}
