/*
 * Closes the popup, then starts a call by moloKey to the friend given at construction, but only
 * while the popup still has a bound friend.
 */
package molo.chathistory;

import android.view.View;

import molo.voice.CallHelper;
import molo.ser.model.ChatUser;

final class VoiceChatClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;
  final ChatUser friend;

  VoiceChatClickListener(FriendDetailPopup panel, ChatUser friend) {
    this.panel = panel;
    this.friend = friend;
  }

  @Override
  public final void onClick(View view) {
    panel.dialog.dismiss();
    // The check reads panel.friend while the call uses the stored friend; bindFriend passes the
    // same ChatUser to both.
    if (panel.friend != null) {
      CallHelper.startCall(panel.activity, friend.getMoloKey());
    }
  }

}
