/*
 * Send button: each tap hands over to the activity's sendTextMessage.
 */
package molo.chathistory;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  SendClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.sendTextMessage();
  }
}
