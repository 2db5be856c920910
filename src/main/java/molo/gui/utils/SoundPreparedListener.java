/*
 * Starts the MediaPlayer as soon as its preparation finishes, so playback begins without a
 * separate start call.
 */
package molo.gui.utils;

import android.media.MediaPlayer;

final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {
	final LoopController player;

	SoundPreparedListener(LoopController player) {
		this.player = player;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.start();
	}

}
