package molo.main.chat;


/**
 * Refreshes the room list again a second after a failed load.
 */
final class RetryRunnable implements Runnable {
  final ChatFragment fragment;

  RetryRunnable(ChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.refreshList();
  }
}
