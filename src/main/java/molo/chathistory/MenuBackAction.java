package molo.chathistory;

import android.view.View;

import molo.gui.utils.IndexProvider;

/**
 * Back while a menu flipper shows: closes it.
 */
final class MenuBackAction implements IndexProvider {
  final ChatHistoryActivity activity;

  MenuBackAction(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getIndex() {
    // Closes whichever flipper is open, the room menu or the send options.
    if (activity.submenuFlipper.getVisibility() == View.VISIBLE) {
      activity.submenuFlipper.showNext();
      activity.submenuFlipper.setVisibility(View.GONE);
    }
    if (activity.changeTypeFlipper.getVisibility() == View.VISIBLE) {
      activity.changeTypeFlipper.showNext();
      activity.changeTypeFlipper.setVisibility(View.GONE);
    }
    activity.backAction = null;
    return 0;
  }
}
