/*
 * Opens a tapped folder in the folder picker: it lists the folder's subfolders and, if that works,
 * makes it the current path, swaps in the new list, shows or hides the empty view, rebinds the
 * adapter and refreshes the title bar.
 */
package molo.chathistory;

import android.view.View;

import java.util.List;

final class OpenFolderRunnable implements Runnable {
	final FileItemClickListener listener;
	final int position;

	OpenFolderRunnable(FileItemClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void run() {
		List dirs = listener.activity.fileTool.listDirs((String) listener.activity.pathList.get(position));
		// A folder that cannot be listed is not opened: the list shown stays as it was.
		if (dirs == null)
			return;
		// The path must be read before pathList is replaced on the next line, since position
		// indexes the old list.
		listener.activity.currentPath = (String) listener.activity.pathList.get(position);
		listener.activity.pathList = dirs;
		listener.activity.folderNames = listener.activity.fileTool
				.listRoots();

		if (listener.activity.pathList.size() == 0)
			listener.activity.emptyView.setVisibility(View.VISIBLE);
		else
			listener.activity.emptyView.setVisibility(View.INVISIBLE);

		listener.activity.fileAdapter.update(listener.activity.pathList,
				listener.activity.folderNames);
		listener.activity.listView
				.setAdapter(listener.activity.fileAdapter);

		listener.activity.updateTitleBar();
	}
}
