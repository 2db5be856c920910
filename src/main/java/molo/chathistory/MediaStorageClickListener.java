/*
 * Opens the media box for the current room, passing its id as "roomid" and waiting for a result
 * under request 101. With no room the tap is ignored.
 */
package molo.chathistory;

import android.content.Intent;
import android.view.View;

/**
 * Opens the room media box.
 */
final class MediaStorageClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  MediaStorageClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.currentRoom == null) {
      return;
    }
    activity.startActivityForResult(new Intent(activity, ChatMediaStorageActivity.class).putExtra("roomid", activity.currentRoom.getChatRoomID()), 101);
  }
}
