package molo.main.chat;


/**
 * Redraws the room list after a refresh.
 */
final class RefreshRunnable implements Runnable {
  final ChatFragment fragment;

  RefreshRunnable(ChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.roomAdapter.notifyDataSetChanged();
  }
}
