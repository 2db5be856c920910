/*
 * Closes the popup, shows the loading indicator and posts message 10009 to the shared data model
 * with the friend's moloid wrapped in a one-element list; bindFriend wires it to the open-lock
 * button for panel type 5.
 */
package molo.chathistory;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.message.MessageFactory;

import java.util.Arrays;

import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class RequestRemoveClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;
  final ChatUser friend;

  RequestRemoveClickListener(FriendDetailPopup panel, ChatUser friend) {
    this.panel = panel;
    this.friend = friend;
  }

  @Override
  public final void onClick(View view) {
    panel.dialog.dismiss();
    panel.activity.startLoading();
    ChatModule chatModule = panel.activity.chatModule;
    // The single id goes in a list, the same shape ConnectedActionClickListener uses for message
    // 10003.
    Message message = MessageFactory.create(
        10009, Arrays.asList(new Long[] { friend.getMoloid() }));
    OfflineService.dataModel.postMessage(message);
  }

}
