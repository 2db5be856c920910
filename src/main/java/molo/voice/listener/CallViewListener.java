package molo.voice.listener;

/**
 * What the call screen shows; the call client reports the call to it while it is resumed.
 */
public interface CallViewListener {
  /**
   * The callee did not answer in time.
   */
  void onResponseTimeout();

  /**
   * -1 ended by the other side, 1 dialing, 2 ringing, 3 talking, 4 ended.
   */
  void updateCallState(int state);

  void setCallTime(String time);

  void setMicMuted(boolean micMuted);

  /**
   * The network went away during the call.
   */
  void showNoIntentDialog();

  void setSpeakerOn(boolean on);

  /**
   * The callee is already on a call.
   */
  void showOnCallDialog();

  /**
   * The callee can not be called.
   */
  void showCantCallDialog();
}
