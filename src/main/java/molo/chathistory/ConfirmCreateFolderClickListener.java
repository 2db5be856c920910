/*
 * Handles the Create button of the new-folder popup: it checks the typed name, makes the folder
 * inside the activity's currentPath and, on success, stores it as the chosen media path, returns
 * it to the caller and closes the picker.
 */
package molo.chathistory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import molo.Data.Extra.AppHelper;
import molo.molo.R;

final class ConfirmCreateFolderClickListener implements View.OnClickListener {
	final CreateFolderClickListener listener;
	final EditText foldertxt_;

	ConfirmCreateFolderClickListener(CreateFolderClickListener listener,
			EditText folderText) {
		this.listener = listener;
		this.foldertxt_ = folderText;
	}

	@Override
	public void onClick(View v) {
		String folderName = foldertxt_.getText().toString();
		// A blank name, such as three spaces, only shows a toast and leaves the popup open for
		// another try.
		if ((folderName).length() == 0 || "".equals(folderName.trim())) {
			Toast.makeText(listener.activity,
					listener.activity.getString(R.string.input_Folder_Name),
					Toast.LENGTH_LONG).show();
		} else {
			File folder = new File(listener.activity.currentPath + "/"
					+ folderName);
			if (!folder.exists()) {
				// mkdir creates only the last folder, so a name such as a/b fails unless a already
				// exists.
				if (folder.mkdir()) {
					Toast.makeText(listener.activity,
							listener.activity.getString(R.string.create_Folder_Succes),
							Toast.LENGTH_SHORT).show();
					listener.activity.selectedPath = folder
							.getAbsolutePath();
					// The same preference key and path extra as ConfirmSelectClickListener, so
					// both ways of choosing a folder report it alike.
					AppHelper.setPreference("ChatMediaStorePATH",
							listener.activity.selectedPath, String.class);
					
					Intent intent = new Intent();
					intent.putExtra("path", listener.activity.selectedPath);			
					listener.activity.self.setResult(
							Activity.RESULT_OK, intent);
					listener.activity.finish();
				} else {
					Toast.makeText(listener.activity,
							listener.activity.getString(R.string.path_Can_Not_Creat_Folder),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(listener.activity,
						listener.activity.getString(R.string.create_Fail_Name_Repeat),
						Toast.LENGTH_LONG).show();
			}
			// Every non-blank attempt refreshes the listing and closes the popup, whatever the
			// outcome.
			listener.activity.refresh();
			listener.activity.dialog.dismiss();
		}
	}
}
