/*
 * Closes the picker activity's shared dialog and does nothing else.
 */
package molo.chathistory;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final ChatMediaStoreFilesActivity activity;

	DismissDialogClickListener(ChatMediaStoreFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.dialog.dismiss();
	}
}
