package molo.chathistory;


/**
 * Voice playback timer tick, posted by the refresh thread.
 */
final class RefreshRunnable implements Runnable {
  final ChatHistoryAdapter adapter;

  RefreshRunnable(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    // One tick of the playing voice message: the elapsed time grows by a second.
    if (adapter.playingIndex != -1 && adapter.voiceTimeView != null) {
      adapter.playingElapsed += 1000;
      adapter.voiceTimeView.setText(ChatHistoryAdapter.formatDuration(adapter.playingElapsed));
    }
  }
}
