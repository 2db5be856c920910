/*
 * Toggles the emotion panel from its button. A visible panel is closed through the same back
 * action that Back uses. Otherwise the soft keyboard is hidden first, if a view has focus, and
 * then the panel opens.
 */
package molo.chathistory;

import android.view.View;

final class EmotionButtonClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  EmotionButtonClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.emotionLayout.getVisibility() == View.VISIBLE) {
      activity.emotionBackAction.getIndex();
      return;
    }
    if (activity.getCurrentFocus() != null) {
      activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
    // Opens on the recent-use category; Back closes the panel again.
    activity.showEmotionCategory(-2);
    activity.backAction = activity.emotionBackAction;
  }
}
