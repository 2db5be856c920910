/*
 * Dialog button handler that copies the file of the activity's savingMessage from the session's
 * person folder into targetDir, under the name typed in nameEdit, and reports the outcome by
 * toast. The folder and edit text are fixed at construction, and savingMessage must carry
 * MsgFileInfo extra info when the button is pressed.
 */
package molo.chathistory;

import android.content.DialogInterface;
import android.widget.EditText;

import gs.molo.moloapp.model.DataManager;

import java.io.File;

import molo.DataStructure.chat.MsgFileInfo;
import molo.molo.R;
import molo.ui.FileHelper;

/**
 * "Save as" button of the save dialog.
 */
final class MemberStore implements DialogInterface.OnClickListener {
  final ChatHistoryActivity activity;

  final String targetDir;
  final EditText nameEdit;

  MemberStore(ChatHistoryActivity activity, String targetDir, EditText nameEdit) {
    this.activity = activity;
    this.targetDir = targetDir;
    this.nameEdit = nameEdit;
  }

  /**
   * Copies the file of the message being saved into the picked folder under the typed name.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String name = nameEdit.getText().toString().trim();
    // A name that is empty after trimming, such as three spaces, is refused with a toast and
    // nothing is copied.
    if (name.length() == 0) {
      activity.showToast(R.string.file_Can_Not_Null);
      return;
    }
    MsgFileInfo info = (MsgFileInfo) activity.savingMessage.extraInfo;
    File source = new File(DataManager.sessionToken + "person/" + info.dir + "/" + info.fileName);
    try {
      FileHelper.copyFile(source, new File(targetDir, name));
      activity.showToast(String.format(activity.getString(R.string.your_Img_Save_To), targetDir));
    } catch (Exception e) {
      activity.showToast(R.string.copy_File_Error);
    }
  }
}
