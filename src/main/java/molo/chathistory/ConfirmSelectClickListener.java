/*
 * Confirms the highlighted folder: it stores selectedPath under the ChatMediaStorePATH preference,
 * returns it as the path extra with RESULT_OK and closes the picker.
 */
package molo.chathistory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import molo.Data.Extra.AppHelper;

final class ConfirmSelectClickListener implements View.OnClickListener {
	final ChatMediaStoreFilesActivity activity;

	ConfirmSelectClickListener(ChatMediaStoreFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		AppHelper.setPreference("ChatMediaStorePATH", activity.selectedPath, String.class);	
		Intent intent = new Intent();
		intent.putExtra("path", activity.selectedPath);			
		activity.self.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
