/*
 * Runnable that, when run, asks the chat room screen to scroll to its bottom.
 */
package molo.chathistory;


final class DelayedScrollTask implements Runnable {
  final ChatHistoryActivity activity;

  DelayedScrollTask(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.scrollToBottom();
  }
}
