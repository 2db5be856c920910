/*
 * Tap on the new-message banner: hides the banner and scrolls the room's message list to its
 * bottom.
 */
package molo.chathistory;

import android.view.View;

final class NewMsgClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  NewMsgClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.newMsgText.setVisibility(View.GONE);
    activity.scrollToBottom();
  }
}
