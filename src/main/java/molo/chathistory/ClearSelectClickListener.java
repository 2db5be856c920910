/*
 * Clears the folder selection in the picker, resetting the adapter's selected index and name, and
 * redraws the list.
 */
package molo.chathistory;

import android.view.View;

final class ClearSelectClickListener implements View.OnClickListener {
	final ChatMediaStoreFilesActivity activity;

	ClearSelectClickListener(ChatMediaStoreFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.setSelectState(1, -1);
		activity.fileAdapter.selectedIndex = -1;			
		activity.fileAdapter.selectedName = "";
		activity.fileAdapter.notifyDataSetChanged();
	}
}
