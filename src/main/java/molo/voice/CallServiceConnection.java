package molo.voice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The call screen's hold on VoiceService: once bound, the service shows the ongoing notification
 * that leads back to that screen. Unbinding (the screen gone) ends the service, its notification
 * and the call state.
 */
final class CallServiceConnection implements ServiceConnection {
  final VoiceCallActivity activity;

  CallServiceConnection(VoiceCallActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    // the service runs in this process: its binder is the ServiceBinder itself
    if (binder instanceof ServiceBinder) {
      ((ServiceBinder) binder).getService().showCallNotification(activity.getIntent(), activity.isSelfKey());
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
  }
}
