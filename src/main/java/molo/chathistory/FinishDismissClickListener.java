/*
 * Finishes the picker activity and then dismisses its shared dialog.
 */
package molo.chathistory;

import android.view.View;

final class FinishDismissClickListener implements View.OnClickListener {
	final ChatMediaStoreFilesActivity activity;

	FinishDismissClickListener(ChatMediaStoreFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.dialog.dismiss();
	}
}
