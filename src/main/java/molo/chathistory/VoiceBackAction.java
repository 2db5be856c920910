package molo.chathistory;

import android.view.View;

import molo.gui.utils.IndexProvider;

/**
 * Back in the voice state: stops the recorder and returns to text input.
 */
final class VoiceBackAction implements IndexProvider {
  final ChatHistoryActivity activity;

  VoiceBackAction(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getIndex() {
    activity.voicePanel.stop();
    activity.voicePanelLayout.setVisibility(View.GONE);
    activity.backAction = null;
    activity.setChatState(10000);
    return 0;
  }
}
