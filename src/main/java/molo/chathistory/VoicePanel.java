/*
 * Records voice messages while the record button is held. Touch events drive begin and finish; a
 * non-null recorder marks a recording in progress, so a second press is ignored and finish does
 * nothing when none runs. Begin writes an AMR file named by the current millisecond and ticks a
 * timer on the handler each second. Finish stops the recorder, hides the recording layout and
 * hands back to voiceBackAction, then either deletes the file or sends it through
 * activity.sendChatMessage. Stop, cancel and release all drop a recording in progress.
 */
package molo.chathistory;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import gs.molo.moloapp.model.DataManager;

import java.io.File;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgVoiceInfo;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.voice.CallHelper;

/**
 * Voice message recorder of the chat room: holding the record button records, releasing it sends
 * the recording (type 3). The file goes where MessageUploader reads it, person/<my id>/<name>.
 */
final class VoicePanel implements View.OnTouchListener, Runnable {
  final ChatHistoryActivity activity;
  final FrameLayout recordButton;
  final TextView recordLabel;
  final FrameLayout recordingLayout;
  final TextView recordingText;
  final TextView recordingTime;
  /**
   * Bound to the looper of the thread that builds the panel, so the timer tick runs there.
   */
  final Handler handler = new Handler();

  /**
   * Non-null only from a successful begin until finish; every entry point checks it.
   */
  MediaRecorder recorder;
  /**
   * Named by the start millisecond in digits only, so finish can parse the name back as the voice
   * info's fileName.
   */
  File file;
  long startTime;

  VoicePanel(ChatHistoryActivity activity, FrameLayout chatPanel) {
    this.activity = activity;
    recordButton = (FrameLayout) chatPanel.findViewById(R.id.fl_VoiceRecord);
    recordLabel = (TextView) chatPanel.findViewById(R.id.tv_VoiceRecordTime);
    recordingLayout = (FrameLayout) chatPanel.findViewById(R.id.ll_voiceMsg);
    recordingText = (TextView) chatPanel.findViewById(R.id.tv_voiceMsg);
    recordingTime = (TextView) chatPanel.findViewById(R.id.tv_voiceTime);
    recordButton.setOnTouchListener(this);
  }

  /**
   * The voice state opens: the button waits to be held.
   */
  void start() {
    recordLabel.setText(R.string.send_Voice);
    recordingLayout.setVisibility(View.GONE);
  }

  /**
   * The voice state closes; a recording in progress is dropped.
   */
  void stop() {
    finish(false);
  }

  /**
   * Back while recording drops the recording.
   */
  void cancel() {
    finish(false);
  }

  void release() {
    finish(false);
    // Also drops a tick still queued when no recording runs, since finish returns early then.
    handler.removeCallbacks(this);
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // Every action returns true, which claims the gesture so the button keeps getting its UP or
    // CANCEL.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        begin();
        return true;
      case MotionEvent.ACTION_UP:
        finish(true);
        return true;
      case MotionEvent.ACTION_CANCEL:
        finish(false);
        return true;
      default:
        return true;
    }
  }

  private void begin() {
    if (recorder != null) {
      return;
    }
    long myId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
    File dir = new File(DataManager.sessionToken + "person/" + myId);
    dir.mkdirs();
    file = new File(dir, String.valueOf(System.currentTimeMillis()));
    try {
      recorder = new MediaRecorder();
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      recorder.setOutputFile(file.getPath());
      recorder.prepare();
      recorder.start();
    } catch (Exception e) {
      Log.e("VoicePanel", "record", e);
      // The recorder stays null after a failure, so releasing the button finds nothing to finish.
      recorder.release();
      recorder = null;
      CallHelper.showCantRecordDialog(activity);
      return;
    }
    startTime = System.currentTimeMillis();
    recordingText.setText(R.string.send_Voice);
    recordingTime.setText(ChatHistoryAdapter.formatDuration(0));
    recordingLayout.setVisibility(View.VISIBLE);
    // While recording, back drops the recording; finish restores voiceBackAction.
    activity.backAction = activity.recordBackAction;
    handler.postDelayed(this, 1000L);
  }

  /**
   * Recording time tick.
   */
  @Override
  public final void run() {
    if (recorder != null) {
      recordingTime.setText(ChatHistoryAdapter.formatDuration(System.currentTimeMillis() - startTime));
      handler.postDelayed(this, 1000L);
    }
  }

  private void finish(boolean send) {
    if (recorder == null) {
      return;
    }
    handler.removeCallbacks(this);
    // Length is read before stopping, so stop's own delay is not counted.
    long length = System.currentTimeMillis() - startTime;
    try {
      // Stop throws when no audio was captured; the file is then dropped.
      recorder.stop();
    } catch (RuntimeException e) {
      // stopped before any sound was written
      send = false;
    }
    recorder.release();
    recorder = null;
    recordingLayout.setVisibility(View.GONE);
    activity.backAction = activity.voiceBackAction;
    // Recordings under a second are dropped.
    if (!send || length < 1000L) {
      file.delete();
      return;
    }
    ChatMessage msg = new ChatMessage();
    msg.moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
    msg.senderKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
    msg.msgType = 3;
    MsgVoiceInfo info = new MsgVoiceInfo();
    info.dir = msg.moloId;
    info.fileName = Long.parseLong(file.getName());
    info.length = (int) length;
    msg.extraInfo = info;
    activity.sendChatMessage(msg);
  }
}
