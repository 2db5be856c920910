package molo.chathistory;

import android.os.Handler;

/**
 * Runs the deferred scrolls of the chat room on the thread that built the room.
 */
final class ScrollHandler extends Handler {
  final ChatHistoryActivity activity;

  ScrollHandler(ChatHistoryActivity activity) {
    this.activity = activity;
  }
}
