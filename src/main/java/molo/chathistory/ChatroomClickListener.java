/*
 * Opens the chat room for the bound friend's chatroom key through the activity, then closes the
 * popup dialog.
 */
package molo.chathistory;

import android.view.View;

final class ChatroomClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;

  ChatroomClickListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    panel.activity.enterRoom(panel.friend.getChatroomKey());
    panel.dialog.dismiss();
  }

}
