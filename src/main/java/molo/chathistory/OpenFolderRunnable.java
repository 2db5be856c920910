package molo.chathistory;

import android.view.View;

final class OpenFolderRunnable implements Runnable {
	final FileItemClickListener listener;
	final int position;

	OpenFolderRunnable(FileItemClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void run() {
		listener.activity.currentPath = (String) listener.activity.pathList.get(position);
		// Both reads use the old list at the tapped position; the new list replaces it only after
		// listDirs returns.
		listener.activity.pathList = listener.activity.fileTool.listDirs((String) listener.activity.pathList
				.get(position));
		listener.activity.folderNames = listener.activity.fileTool
				.listRoots();

		// A non-empty list sets INVISIBLE, not GONE, which is the state PathLoadRunnable checks.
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
