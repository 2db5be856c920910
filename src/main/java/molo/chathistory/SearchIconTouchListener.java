package molo.chathistory;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * Search icon of the room search bar: posts 11013 with the search text.
 */
final class SearchIconTouchListener implements View.OnTouchListener {
  final ChatHistoryActivity activity;

  SearchIconTouchListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // Runs the search on release; an empty text searches nothing.
    if (event.getAction() == MotionEvent.ACTION_UP && activity.currentRoom != null) {
      String key = activity.searchInput.getText().toString();
      if (key.length() != 0) {
        activity.startLoading();
        activity.cancelSearchButton.setVisibility(View.VISIBLE);
        Message msg = MessageFactory.create(11013, activity.currentRoom.getChatRoomID(), key);
        OfflineService.dataModel.postMessage(msg);
      }
    }
    return true;
  }
}
