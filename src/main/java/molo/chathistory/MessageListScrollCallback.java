package molo.chathistory;

import android.view.View;

/**
 * Edge events of the message list.
 */
final class MessageListScrollCallback implements ListScrollCallback {
  final ChatHistoryActivity activity;

  MessageListScrollCallback(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onScrolled() {
    activity.scrolledToBottom = false;
  }

  /**
   * With 120 or more messages only a 100-row window shows: at its top the window moves up to 50
   * older messages, keeping the row under the finger in place.
   */
  @Override
  public final void onTopReached(int first) {
    ChatHistoryAdapter adapter = activity.chatAdapter;
    if (adapter.messages == null || adapter.getMessageCount() < 120) {
      return;
    }
    int shift = Math.min(50, adapter.getMessageCount() + adapter.windowOffset);
    if (shift > 0) {
      adapter.windowOffset -= shift;
      adapter.refreshList();
      activity.messageListView.setSelection(shift);
    }
  }

  /**
   * At the bottom of a window that does not end at the newest message the window moves down;
   * at the newest message the new-message banner goes away.
   */
  @Override
  public final void onBottomReached(int visible, int total) {
    ChatHistoryAdapter adapter = activity.chatAdapter;
    if (adapter.messages != null && adapter.getMessageCount() >= 120 && adapter.windowOffset < -100) {
      int shift = Math.min(50, -100 - adapter.windowOffset);
      adapter.windowOffset += shift;
      adapter.refreshList();
      activity.messageListView.setSelection(total - visible - shift);
      return;
    }
    activity.newMsgText.setVisibility(View.GONE);
    activity.scrolledToBottom = true;
  }
}
