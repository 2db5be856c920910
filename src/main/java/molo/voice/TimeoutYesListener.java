package molo.voice;

import android.view.View;

/**
 * "Yes" of the call-again prompt: the dismiss listener dials again.
 */
final class TimeoutYesListener implements View.OnClickListener {
  final VoiceCallActivity activity;

  TimeoutYesListener(VoiceCallActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.pendingState = 1;
    activity.dialog.dismiss();
  }
}
