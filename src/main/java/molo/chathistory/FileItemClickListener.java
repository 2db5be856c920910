/*
 * Reacts to taps in the folder list: positions below FileListHelper.folderCount are folders and
 * open through OpenFolderRunnable after a 50 ms delay on the activity's handler.
 */
package molo.chathistory;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import molo.molophotobrowse.fileslist.FileListHelper;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
	final ChatMediaStoreFilesActivity activity;

	FileItemClickListener(ChatMediaStoreFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			final int position, long arg3) {
		if (position < FileListHelper.folderCount) {
			Log.e("", "選中資料夾");
			activity.handler.postDelayed(new OpenFolderRunnable(this, position), 50);		
		}
		// The static pendingPosition is reset to -1 on every tap, folder or not.
		ChatMediaStoreFilesActivity.pendingPosition = -1;
	}
}
