package molo.chathistory;

import android.view.View;

/**
 * Title tap in a group room: shows or hides the member head bar.
 */
final class TitleClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  TitleClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Only group rooms have a member head bar.
    if (activity.currentRoom == null || (activity.currentRoom.roomType != 2 && activity.currentRoom.roomType != 4)) {
      return;
    }
    if (activity.memberHeadScroll.getVisibility() == View.VISIBLE) {
      activity.memberHeadScroll.setVisibility(View.GONE);
      activity.memberHeadBar.setVisibility(View.GONE);
    } else {
      activity.memberHeadScroll.setVisibility(View.VISIBLE);
      activity.memberHeadBar.setVisibility(View.VISIBLE);
    }
  }
}
