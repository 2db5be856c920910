/*
 * Back action of the media box's selection mode: returns to MSG_ROOM_LIST_NONE_ID and redraws the
 * list.
 */
package molo.chathistory;

import molo.gui.utils.IndexProvider;

final class SelectionIndexProvider implements IndexProvider {
  final ChatMediaStorageActivity activity;

  SelectionIndexProvider(ChatMediaStorageActivity activity) {
    this.activity = activity;
  }

  /**
   * Back in selection mode leaves it.
   */
  @Override
  public final int getIndex() {
    activity.setMode(activity.MSG_ROOM_LIST_NONE_ID);
    activity.refreshList();
    return 0;
  }
}
