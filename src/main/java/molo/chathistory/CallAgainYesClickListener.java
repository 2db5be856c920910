/*
 * Closes the activity's dialog, then calls the room's current user by key; with no current user
 * the dialog still closes but no call starts.
 */
package molo.chathistory;

import android.view.View;

import molo.voice.CallHelper;

final class CallAgainYesClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  CallAgainYesClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.dialog.dismiss();
    if (activity.currentUser != null) {
      CallHelper.startCall(activity, activity.currentUser.getMoloKey());
    }
  }
}
