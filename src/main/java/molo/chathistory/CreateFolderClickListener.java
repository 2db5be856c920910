/*
 * Opens the new-folder popup in the activity's shared dialog, wiring Cancel to
 * CancelDialogClickListener and Create to ConfirmCreateFolderClickListener, which reads the
 * popup's input field. Both receive this listener to reach the activity and its dialog.
 */
package molo.chathistory;

import android.view.View;
import android.widget.EditText;

import molo.gui.utils.CustomPopup;
import molo.molo.R;

final class CreateFolderClickListener implements View.OnClickListener {
	final ChatMediaStoreFilesActivity activity;

	CreateFolderClickListener(ChatMediaStoreFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// only when no folder is selected
		if(activity.fileAdapter.selectedIndex== -1) {
			CustomPopup customPopup = new CustomPopup(activity.self);
			EditText foldertxt_ = customPopup.inputField;
			activity.dialog.setContentView(customPopup.showInput(activity.getString(R.string.string_create_and_save),
					activity.getString(R.string.input_Folder_Name),
					activity.getString(R.string.cancel), new CancelDialogClickListener(this), activity.getString(R.string.create),
					new ConfirmCreateFolderClickListener(this, foldertxt_)));
			activity.dialog.show();
		}
	}
}
