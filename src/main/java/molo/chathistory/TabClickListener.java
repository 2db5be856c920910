package molo.chathistory;

import android.view.View;

/**
 * Photo, file and video tabs of the media box; the tag holds the tab.
 */
final class TabClickListener implements View.OnClickListener {
  final ChatMediaStorageActivity activity;

  TabClickListener(ChatMediaStorageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    int tab = ((Integer) view.getTag()).intValue();
    // The old tab's button comes back and the tapped one is disabled while it shows.
    activity.enableCurrentTabButton();
    activity.currentTab = tab;
    view.setEnabled(false);
    activity.setMode(activity.MSG_ROOM_LIST_NONE_ID);
    activity.progressBar.setVisibility(View.VISIBLE);
    // Tabs 1, 2 and 3 list message types 2 (picture), 4 (file) and 6 (video).
    activity.loadMedia(tab * 2);
  }
}
