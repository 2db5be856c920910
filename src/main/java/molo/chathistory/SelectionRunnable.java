/*
 * Runnable that redraws the chat rows and, when there are hits, shows the hit counter and the
 * cancel button.
 */
package molo.chathistory;

import android.view.View;

final class SelectionRunnable implements Runnable {
  final ChatHistoryActivity activity;

  SelectionRunnable(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Redraws the rows so the hit is highlighted, and shows "hit/total".
    activity.chatAdapter.refreshList();
    // With no hits the counter and cancel button keep their earlier visibility.
    if (activity.messageList != null && activity.messageList.size() != 0) {
      // The counter is one-based: searchPosition 0 of 7 hits reads "1/7".
      activity.searchPositionText.setText((activity.searchPosition + 1) + "/" + activity.messageList.size());
      activity.searchPositionText.setVisibility(View.VISIBLE);
      activity.cancelSearchButton.setVisibility(View.VISIBLE);
    }
  }
}
