package molo.chathistory;

import android.view.View;

/**
 * Call button of the input bar.
 */
final class VoiceCallLayoutClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  VoiceCallLayoutClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The call button first turns the bar into a call prompt (cancel box); its close icon leaves it.
    if (activity.cancelMode) {
      ChatHistoryActivity.resetCancelMode(activity);
      activity.setChatState(activity.lastChatState);
    } else {
      activity.setChatState(10006);
    }
  }
}
