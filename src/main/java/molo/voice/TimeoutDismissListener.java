package molo.voice;

import android.content.DialogInterface;

final class TimeoutDismissListener implements DialogInterface.OnDismissListener {
  final VoiceCallActivity activity;

  TimeoutDismissListener(VoiceCallActivity activity) {
    this.activity = activity;
  }

  /**
   * The call-again prompt closed: "Yes" dials the same call again, which opens a new call screen;
   * either way this screen closes.
   */
  @Override
  public final void onDismiss(DialogInterface dialog) {
    activity.dialog.setOnDismissListener(null);
    if (activity.pendingState == 1) {
      activity.pendingState = -1;
      activity.callClient.dial(activity.callClient.getCallerKey(), activity.callClient.getCalleeKey());
    }
    activity.finish();
  }
}
