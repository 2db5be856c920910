/*
 * Back action for search mode: clears the target id and search text, closes the hits, and restores
 * the state kept in lastChatState.
 */
package molo.chathistory;

import molo.gui.utils.IndexProvider;

/**
 * Back in search: leaves it and drops the hits.
 */
final class SearchBackAction implements IndexProvider {
  final ChatHistoryActivity activity;

  SearchBackAction(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getIndex() {
    activity.searchTargetId = 0L;
    activity.searchInput.setText("");
    if (activity.messageList != null) {
      // Closed before being dropped; the null also makes the previous and next buttons return
      // early.
      activity.messageList.close();
      activity.messageList = null;
    }
    activity.backAction = null;
    activity.setChatState(activity.lastChatState);
    activity.chatAdapter.refreshList();
    return 0;
  }
}
