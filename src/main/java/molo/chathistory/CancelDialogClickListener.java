/*
 * Closes the new-folder popup by dismissing the activity's shared dialog, reached through the
 * listener that opened it.
 */
package molo.chathistory;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
	final CreateFolderClickListener listener;

	CancelDialogClickListener(CreateFolderClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.activity.dialog.dismiss();
	}
}
