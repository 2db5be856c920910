package molo.gui.utils;

import android.view.View;

/**
 * AlertPopup's confirm button until setConfirmListener replaces it: only closes the popup.
 */
final class DefaultClickListener implements View.OnClickListener {

	final AlertPopup popup;

	DefaultClickListener(AlertPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.soundManager.dialogDissmiss();
	}
}
