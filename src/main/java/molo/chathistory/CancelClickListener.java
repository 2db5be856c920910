/*
 * Puts the media box back into its no-selection mode, then refreshes the list so its rows are
 * redrawn for that mode.
 */
package molo.chathistory;

import android.view.View;

/**
 * Leaves selection mode of the media box.
 */
final class CancelClickListener implements View.OnClickListener {
  final ChatMediaStorageActivity activity;

  CancelClickListener(ChatMediaStorageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.setMode(activity.MSG_ROOM_LIST_NONE_ID);
    activity.refreshList();
  }
}
