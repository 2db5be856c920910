package molo.chathistory;

import android.view.View;

final class RoomLoadedRunnable implements Runnable {
  final ChatHistoryActivity activity;

  RoomLoadedRunnable(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // The room's rows are laid out: the list shows in place of the spinner.
    activity.loadingBar.setVisibility(View.GONE);
    activity.messageListView.setVisibility(View.VISIBLE);
  }
}
