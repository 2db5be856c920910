package molo.voice;

import android.view.View;

/**
 * "Cancel" of the hang-up-on-back popup.
 */
final class CancelBackDialogListener implements View.OnClickListener {
  final VoiceCallActivity activity;

  CancelBackDialogListener(VoiceCallActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The call goes on.
    activity.backKeyPressed = false;
    activity.dialog.dismiss();
  }
}
