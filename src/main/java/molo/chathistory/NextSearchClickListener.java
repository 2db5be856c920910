/*
 * Moves searchPosition forward through the activity's search hits, keeps the hit's message id in
 * searchTargetId, and posts 11012 with the room id and that id.
 */
package molo.chathistory;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * Steps to the next search hit and asks for its list position (11012).
 */
final class NextSearchClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  NextSearchClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // With no hits or no room there is nothing to step through.
    if (activity.messageList == null || activity.messageList.size() == 0 || activity.currentRoom == null) {
      return;
    }
    // Wraps after the last hit: with 5 hits, position 4 goes back to 0, and any other position
    // goes up by one.
    activity.searchPosition = activity.searchPosition >= activity.messageList.size() - 1 ? 0 : activity.searchPosition + 1;
    activity.searchTargetId = ((BaseMessage) activity.messageList.get(activity.searchPosition)).getMsgID();
    Message msg = MessageFactory.create(11012, activity.currentRoom.getChatRoomID(), Long.valueOf(activity.searchTargetId));
    OfflineService.dataModel.postMessage(msg);
  }
}
