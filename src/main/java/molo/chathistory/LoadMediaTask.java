package molo.chathistory;

import gs.molo.moloapp.database.BaseMessage;

import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;

/**
 * Reads the ids of one message type (2 picture, 4 file, 6 video) of the room off the UI thread.
 */
final class LoadMediaTask implements Runnable {
  final ChatMediaStorageActivity activity;
  final int type;

  LoadMediaTask(ChatMediaStorageActivity activity, int type) {
    this.activity = activity;
    this.type = type;
  }

  @Override
  public final void run() {
    final List ids = new ArrayList();
    List messages = OfflineService.getDataModel().chatManager.getAllMediaMessages(activity.chatRoom.getChatRoomID(), type);
    for (int i = 0; i < messages.size(); i++) {
      ids.add(Long.valueOf(((BaseMessage) messages.get(i)).getMsgID()));
    }
    // The list is swapped on the UI thread, where the adapter reads it.
    activity.uiHandler.post(new Runnable() {
      @Override
      public void run() {
        activity.selectedItems.clear();
        activity.selectedItems.addAll(ids);
        activity.uiHandler.sendEmptyMessage(0);
      }
    });
  }
}
