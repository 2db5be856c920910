/*
 * Only closes the activity's shared dialog, so answering no starts no call.
 */
package molo.chathistory;

import android.view.View;

final class CallAgainNoClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  CallAgainNoClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.dialog.dismiss();
  }
}
