package molo.chathistory;

import android.view.View;

import molo.molo.OfflineService;

final class NetworkBarRunnable implements Runnable {
  final ChatHistoryActivity activity;

  NetworkBarRunnable(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Still offline when the wait ends: the bar shows.
    if (!OfflineService.connection.isConnected()) {
      activity.noInternetBar.setVisibility(View.VISIBLE);
    }
  }
}
