/*
 * Handles a tap on the call prompt: it closes the cancel box, restores the earlier chat state,
 * then places the call.
 */
package molo.chathistory;

import android.view.View;

import molo.voice.CallHelper;

/**
 * Call prompt of the cancel box: places the call.
 */
final class VoiceCallTextClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  VoiceCallTextClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ChatHistoryActivity.resetCancelMode(activity);
    activity.setChatState(activity.lastChatState);
    // Without a current user the prompt only closes.
    if (activity.currentUser != null) {
      CallHelper.startCall(activity, activity.currentUser.getMoloKey());
    }
  }
}
