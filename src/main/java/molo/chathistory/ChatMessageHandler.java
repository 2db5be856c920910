package molo.chathistory;

import android.os.Handler;

/**
 * Handler of the chat room bound to the thread that built the room.
 */
final class ChatMessageHandler extends Handler {
  final ChatHistoryActivity activity;

  ChatMessageHandler(ChatHistoryActivity activity) {
    this.activity = activity;
  }
}
