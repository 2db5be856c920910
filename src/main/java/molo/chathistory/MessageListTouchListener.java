/*
 * Touch listener on the message list: on each finger-down it hides the soft keyboard and runs the
 * current back action when the emotion, menu or send-option panel is open.
 */
package molo.chathistory;

import android.view.MotionEvent;
import android.view.View;

final class MessageListTouchListener implements View.OnTouchListener {
  final ChatHistoryActivity activity;

  MessageListTouchListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // A touch on the list hides the keyboard and closes an open panel; the list still scrolls.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (activity.getCurrentFocus() != null) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
      }
      if (activity.backAction != null && (activity.emotionLayout.getVisibility() == View.VISIBLE
          || activity.submenuFlipper.getVisibility() == View.VISIBLE
          || activity.changeTypeFlipper.getVisibility() == View.VISIBLE)) {
        activity.backAction.getIndex();
      }
    }
    // Returning false leaves the event to the list, so scrolling and row taps still work.
    return false;
  }
}
