/*
 * Opens the folder picker with request code 0; the chosen folder comes back in the path extra set
 * by the confirm listeners.
 */
package molo.chathistory;

import android.content.Intent;
import android.view.View;

final class EditPathOpenClickListener implements View.OnClickListener {
	final ChatMediaStoreEditPathActivity activity;

	EditPathOpenClickListener(ChatMediaStoreEditPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent filesPathIntent = new Intent();
		filesPathIntent.setClass(activity.self, ChatMediaStoreFilesActivity.class);
		activity.self.startActivityForResult(filesPathIntent, 0);
	}
}
