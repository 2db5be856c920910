package molo.voice;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CallKeyListener implements DialogInterface.OnKeyListener {
  final VoiceCallActivity activity;

  CallKeyListener(VoiceCallActivity activity) {
    this.activity = activity;
  }

  /**
   * Back in a call dialog closes the dialog; its dismiss handling decides what follows.
   */
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        activity.backKeyPressed = false;
        dialog.dismiss();
      }
      return true;
    }
    return false;
  }
}
