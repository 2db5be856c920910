package molo.chathistory;

import molo.gui.utils.IndexProvider;

/**
 * Back in forward or delete mode: leaves it and clears the selection.
 */
final class TransferBackAction implements IndexProvider {
  final ChatHistoryActivity activity;

  TransferBackAction(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getIndex() {
    activity.transferList.clear();
    activity.backAction = null;
    activity.setChatState(activity.lastChatState);
    activity.updateTitle();
    activity.chatAdapter.refreshList();
    return 0;
  }
}
