/*
 * Toggles the room menu flipper, and registers menuBackAction as the back action so that back or a
 * touch on the list closes the menu.
 */
package molo.chathistory;

import android.view.View;

/**
 * Opens the room menu.
 */
final class OtherButtonClickListener implements View.OnClickListener {
  final ChatHistoryActivity activity;

  OtherButtonClickListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // A second tap while the menu shows closes it through that same back action.
    if (activity.submenuFlipper.getVisibility() == View.VISIBLE) {
      activity.menuBackAction.getIndex();
      return;
    }
    if (activity.getCurrentFocus() != null) {
      activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
    // The keyboard and emotion panel are closed first, so only the menu is open.
    activity.emotionLayout.setVisibility(View.GONE);
    activity.submenuFlipper.setVisibility(View.VISIBLE);
    activity.submenuFlipper.showNext();
    activity.backAction = activity.menuBackAction;
  }
}
