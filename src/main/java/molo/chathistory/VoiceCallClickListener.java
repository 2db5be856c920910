/*
 * Starts a call to the friend's moloKey through CallHelper without closing the popup; bindFriend
 * sets it in type 1 but then replaces it with VoiceChatClickListener.
 */
package molo.chathistory;

import android.view.View;

import molo.voice.CallHelper;
import molo.ser.model.ChatUser;

final class VoiceCallClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;
  final ChatUser friend;

  VoiceCallClickListener(FriendDetailPopup panel, ChatUser friend) {
    this.panel = panel;
    this.friend = friend;
  }

  @Override
  public final void onClick(View view) {
    CallHelper.startCall(panel.activity, friend.getMoloKey());
  }

}
