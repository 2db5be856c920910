package molo.chathistory;

import molo.gui.utils.IndexProvider;

/**
 * Back while recording: drops the recording.
 */
final class RecordBackAction implements IndexProvider {
  final ChatHistoryActivity activity;

  RecordBackAction(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getIndex() {
    // Drops the recording in progress and stays on the voice panel.
    activity.voicePanel.cancel();
    activity.backAction = activity.voiceBackAction;
    return 0;
  }
}
