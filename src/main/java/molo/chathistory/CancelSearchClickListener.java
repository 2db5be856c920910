/*
 * Resets the activity's search target, position and hits, and hides the search navigation, while
 * the search box itself stays open.
 */
package molo.chathistory;

import android.view.View;

final class CancelSearchClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  CancelSearchClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Clears the text and the hits but stays in search.
    activity.searchInput.setText("");
    activity.searchTargetId = 0L;
    activity.searchPosition = 0;
    // The hit list is closed before it is dropped, and is skipped when null, as when nothing has
    // been searched yet.
    if (activity.messageList != null) {
      activity.messageList.close();
      activity.messageList = null;
    }
    activity.preSearchButton.setVisibility(View.GONE);
    activity.nextSearchButton.setVisibility(View.GONE);
    activity.searchPositionText.setVisibility(View.GONE);
    activity.cancelSearchButton.setVisibility(View.GONE);
    activity.chatAdapter.refreshList();
  }
}
