/*
 * Back action for the open emotion panel. getIndex hides the panel and clears the room's back
 * action, so it acts once per opening. The returned 0 carries no data.
 */
package molo.chathistory;

import android.view.View;

import molo.gui.utils.IndexProvider;

/**
 * Back while the emotion panel shows: closes it.
 */
final class EmotionBackAction implements IndexProvider {
  final ChatHistoryActivity activity;

  EmotionBackAction(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getIndex() {
    activity.emotionLayout.setVisibility(View.GONE);
    activity.backAction = null;
    return 0;
  }
}
