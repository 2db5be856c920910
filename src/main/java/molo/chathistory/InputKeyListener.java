package molo.chathistory;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter key of the message input.
 */
final class InputKeyListener implements View.OnKeyListener {
  final ChatHistoryActivity activity;

  InputKeyListener(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event) {
    // With IME setting "1" the keyboard has no send action, so its Enter key sends instead of
    // starting a new line.
    if (keyCode == KeyEvent.KEYCODE_ENTER && "1".equals(activity.imeSetting)) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        activity.sendTextMessage();
      }
      return true;
    }
    return false;
  }
}
