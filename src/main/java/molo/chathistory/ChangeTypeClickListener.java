/*
 * Toggles the send-options grid: a tap while it shows hides it and clears the back action;
 * otherwise the keyboard and emoji panel are hidden, the grid is shown, and back is made to close
 * the menu.
 */
package molo.chathistory;

import android.view.View;

/**
 * Opens the grid of send options (picture, camera, video, file, voice, position, friend card).
 */
final class ChangeTypeClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  ChangeTypeClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.changeTypeFlipper.getVisibility() == View.VISIBLE) {
      activity.changeTypeFlipper.showNext();
      activity.changeTypeFlipper.setVisibility(View.GONE);
      activity.backAction = null;
      return;
    }
    // getCurrentFocus is null when no view holds focus, and then no window token can be read.
    if (activity.getCurrentFocus() != null) {
      activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
    activity.emotionLayout.setVisibility(View.GONE);
    activity.changeTypeFlipper.setVisibility(View.VISIBLE);
    activity.changeTypeFlipper.showNext();
    // Set last, so back runs the menu's own action while the grid is shown.
    activity.backAction = activity.menuBackAction;
  }
}
