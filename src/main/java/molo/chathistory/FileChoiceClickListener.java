/*
 * Handles the open-or-save choice for a file message. Open starts the file detail screen with the
 * message id. Save starts a folder picker for a result and leaves the rest to the room screen.
 */
package molo.chathistory;

import android.content.DialogInterface;
import android.content.Intent;

import molo.DataStructure.ChatMessage;
import molo.gui.common.GetFileIntent;

/**
 * Open (0) or save (1) a file message.
 */
final class FileChoiceClickListener implements DialogInterface.OnClickListener {
  final ChatHistoryActivity activity;

  final ChatMessage message;

  FileChoiceClickListener(ChatHistoryActivity activity, ChatMessage message) {
    this.activity = activity;
    this.message = message;
    // The message is stored on the room as soon as the listener is built, so it is still there
    // when the folder picker returns.
    activity.savingMessage = message;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      activity.startActivity(new Intent(activity, FileDetailActivity.class).putExtra("msgID", message.msgId));
    } else {
      // Save: a folder is picked first (request 8), then the name.
      Intent intent = new Intent(activity, GetFileIntent.class);
      intent.putExtra("GetFlag", "GetDirectory");
      activity.startActivityForResult(intent, 8);
    }
  }
}
