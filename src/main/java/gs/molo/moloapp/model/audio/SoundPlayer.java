package gs.molo.moloapp.model.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

/**
 * Plays one sound at a time: a built-in choice (the device's default notification sound or
 * ringtone) or a sound file.
 */
public final class SoundPlayer {
	private final Context context;
	private MediaPlayer mediaPlayer;

	public SoundPlayer(Context context) {
		this.context = context;
	}

	public final synchronized void playSound(int index) {
		play(index, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), 1);
	}

	/**
	 * times below 1 plays once; more repeats the ringtone that many times.
	 */
	public final synchronized void playRingtone(int index, int times) {
		play(index, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), times);
	}

	public final synchronized void playFile(int index, String path, boolean loop) {
		if (path == null) {
			return;
		}
		play(index, Uri.parse(path), loop ? Integer.MAX_VALUE : 1);
	}

	public final synchronized void stop() {
		if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
			this.mediaPlayer.stop();
		}
	}

	public final synchronized void reset() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}

	private void play(int index, Uri uri, int times) {
		reset();
		if (uri == null) {
			return;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(this.context, uri);
			player.setOnCompletionListener(new RepeatListener(Math.max(times, 1)));
			player.prepare();
			player.start();
			this.mediaPlayer = player;
		} catch (Exception e) {
			player.release();
			Log.w("SoundPlayer", "cannot play sound " + index, e);
		}
	}

	/**
	 * Starts the sound again until it has played the given number of times.
	 */
	private static final class RepeatListener implements MediaPlayer.OnCompletionListener {
		private int left;

		RepeatListener(int times) {
			this.left = times;
		}

		@Override
		public final void onCompletion(MediaPlayer mp) {
			this.left--;
			if (this.left > 0) {
				mp.start();
			}
		}
	}
}
