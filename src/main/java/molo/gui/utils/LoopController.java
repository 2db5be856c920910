/*
 * Keeps at most one MediaPlayer; prepare swaps it, and the listeners it registers share this
 * object's player, seekCount and seekLimit.
 */
package molo.gui.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one asset sound through a MediaPlayer and repeats it: each completion seeks back to the
 * start, and SeekCompleteListener ends the loop once seekCount passes seekLimit (-1 = no limit).
 */
public final class LoopController implements MediaPlayer.OnCompletionListener {

	Context context;
	MediaPlayer player;
	int seekCount;
	int seekLimit = -1;

	public LoopController(Context context) {
		this.context = context;
	}

	/**
	 * Releasing the old player first stops two sounds overlapping; seekCount restarts at 0 while
	 * seekLimit keeps the last setLoops value.
	 */
	public final void prepare(AssetFileDescriptor descriptor) throws IOException {
		if (player != null) {
			player.release();
		}
		seekCount = 0;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_RING);
		player.setOnPreparedListener(new SoundPreparedListener(this));
		player.setOnSeekCompleteListener(new SeekCompleteListener(this));
		player.setOnCompletionListener(this);
		player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		// Returns at once; the sound is usable only after SoundPreparedListener is called.
		player.prepareAsync();
	}

	public final void setLoops(int loops) {
		seekLimit = loops;
	}

	public final boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public final void stop() {
		if (player != null) {
			player.stop();
		}
	}

	/** volume in percent, 0..100 */
	public final void setVolume(int volume) {
		if (player != null) {
			// Percent maps to MediaPlayer's 0..1 gain, e.g. 50 gives 0.5f on both channels.
			player.setVolume(volume / 100f, volume / 100f);
		}
	}

	final void finishLoop() {
		if (player != null) {
			player.release();
			// With player null, isPlaying returns false and stop or setVolume do nothing until the
			// next prepare.
			player = null;
		}
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
		mp.start();
	}
}
