package molo.voice;


/**
 * Closes the call screen a moment after the call ended.
 */
final class FinishDelayRunnable implements Runnable {
  final VoiceCallActivity activity;

  FinishDelayRunnable(VoiceCallActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.finish();
  }
}
