package molo.voice;

import android.os.Handler;
import android.os.Message;

final class CallHandlerCallback implements Handler.Callback {
  final VoiceCallActivity activity;

  CallHandlerCallback(VoiceCallActivity activity) {
    this.activity = activity;
  }

  /**
   * The call screen's handler only runs posted tasks (FinishDelayRunnable); messages are left to
   * the handler itself.
   */
  @Override
  public final boolean handleMessage(Message msg) {
    return false;
  }
}
