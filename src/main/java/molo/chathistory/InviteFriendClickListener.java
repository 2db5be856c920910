/*
 * Closes the popup, shows the loading indicator and posts message 10025 with the friend's moloid
 * and name to the shared data model.
 */
package molo.chathistory;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class InviteFriendClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;
  final ChatUser friend;

  InviteFriendClickListener(FriendDetailPopup panel, ChatUser friend) {
    this.panel = panel;
    this.friend = friend;
  }

  @Override
  public final void onClick(View view) {
    panel.dialog.dismiss();
    panel.activity.startLoading();
    ChatModule chatModule = panel.activity.chatModule;
    // Uses the friend given at construction, which is the user bound when bindFriend created this
    // listener.
    Message message = MessageFactory.create(
        10025, friend.getMoloid(), friend.getName());
    OfflineService.dataModel.postMessage(message);
  }
}
