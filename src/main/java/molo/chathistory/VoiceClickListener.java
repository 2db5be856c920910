package molo.chathistory;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import gs.molo.moloapp.model.DataManager;

import molo.DataStructure.chat.MsgVoiceInfo;
import molo.core.chat.task.MessageRefreshThread;
import molo.molo.R;

/**
 * Tap on a voice bubble: plays it, showing the elapsed time; a tap on the playing one stops it.
 */
final class VoiceClickListener implements View.OnClickListener, MediaPlayer.OnCompletionListener, Runnable {
  final ChatHistoryAdapter adapter;

  VoiceClickListener(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  MediaPlayer player;

  @Override
  public final void onClick(View view) {
    MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.tag_first);
    int index = holder.message.position;
    boolean same = adapter.playingIndex == index;
    stop();
    // A second tap on the playing message only stops it.
    if (same) {
      adapter.refreshList();
      return;
    }
    MsgVoiceInfo voice = (MsgVoiceInfo) holder.message.extraInfo;
    String path = DataManager.sessionToken + "person/" + voice.dir + "/" + voice.fileName;
    try {
      player = new MediaPlayer();
      player.setDataSource(path);
      player.setOnCompletionListener(this);
      player.prepare();
      player.start();
    } catch (Exception e) {
      Log.e("VoiceClickListener", "play " + path, e);
      player.release();
      player = null;
      adapter.activity.onFileMissing();
      return;
    }
    adapter.playingIndex = index;
    adapter.playingElapsed = 0;
    adapter.voiceTimeView = holder.voiceTime;
    adapter.voiceTimeView.setText(ChatHistoryAdapter.formatDuration(0));
    adapter.refreshThread = new MessageRefreshThread(this);
    adapter.refreshThread.start();
  }

  /**
   * Body of the refresh thread: ticks the timer once a second until stopRefresh interrupts it.
   */
  @Override
  public final void run() {
    try {
      while (!Thread.currentThread().isInterrupted()) {
        Thread.sleep(1000L);
        adapter.handler.post(adapter.refreshTask);
      }
    } catch (InterruptedException e) {
      // playback stopped
    }
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    stop();
    adapter.refreshList();
  }

  private void stop() {
    adapter.stopRefresh();
    if (player != null) {
      player.release();
      player = null;
    }
    adapter.playingIndex = -1;
    adapter.playingElapsed = 0;
  }
}
