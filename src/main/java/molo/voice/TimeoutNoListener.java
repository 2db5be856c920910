package molo.voice;

import android.view.View;

/**
 * "No" of the call-again prompt: the dismiss listener closes the screen.
 */
final class TimeoutNoListener implements View.OnClickListener {
  final VoiceCallActivity activity;

  TimeoutNoListener(VoiceCallActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.dialog.dismiss();
  }
}
