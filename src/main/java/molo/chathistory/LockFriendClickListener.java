/*
 * Blocks the other member of a stranger room. After checking that a room exists and the network is
 * up, it shows loading and posts message 10003 with the roomer's id as a one-element list.
 */
package molo.chathistory;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import java.util.Arrays;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

/**
 * Stranger room: blocks the other member (10003).
 */
final class LockFriendClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  LockFriendClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.currentRoom == null) {
      return;
    }
    // Without a network only a toast is shown, so no loading indicator is left running.
    if (!AppHelper.isNetworkAvailable(activity)) {
      activity.showToast(R.string.hint_NoInterNet);
      return;
    }
    activity.startLoading();
    Message message = MessageFactory.create(10003, Arrays.asList(new Long[] { Long.valueOf(activity.currentRoom.roomData.getRoomerMoloID()) }));
    OfflineService.dataModel.postMessage(message);
  }
}
