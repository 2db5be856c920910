/*
 * Loads the folder picker's first listing: it creates a fresh FileListHelper, lists the given
 * path's folders, resets currentPath to rootPath and binds the result to the list.
 */
package molo.chathistory;

import android.view.View;
import android.widget.Toast;

import molo.molo.R;
import molo.molophotobrowse.fileslist.FileListHelper;

final class PathLoadRunnable implements Runnable {
	final ChatMediaStoreFilesActivity activity;
	final String path;

	PathLoadRunnable(ChatMediaStoreFilesActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		activity.fileTool = new FileListHelper();
		activity.pathList = activity.fileTool.listDirs(path);
		activity.folderNames = activity.fileTool.listRoots();
		activity.currentPath = activity.rootPath;
		
		if (activity.pathList == null)
			Toast.makeText(activity, activity.getString(R.string.path_Error)+path, Toast.LENGTH_LONG).show();
		else {
			// The empty view becomes visible only if the list is empty and the view was INVISIBLE;
			// in every other case it is set to GONE.
			if (activity.pathList.size() == 0 && activity.emptyView.getVisibility() == View.INVISIBLE)
				activity.emptyView.setVisibility(View.VISIBLE);
			else
				activity.emptyView.setVisibility(View.GONE);
		}

		activity.fileAdapter.update(activity.pathList, activity.folderNames);
		activity.listView.setAdapter(activity.fileAdapter);
	}
}
