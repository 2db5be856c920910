/*
 * Counts completed seeks on the shared LoopController and ends the loop once the count passes
 * seekLimit, where -1 means no limit. With a limit of 2, the third seek finishes it.
 */
package molo.gui.utils;

import android.media.MediaPlayer;

final class  SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener
{
	final LoopController loopControllerRef;
	
	SeekCompleteListener(LoopController c){
		loopControllerRef = c;
	}

	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		loopControllerRef.seekCount++;
		if (loopControllerRef.seekLimit != -1 && loopControllerRef.seekCount > loopControllerRef.seekLimit){
			loopControllerRef.finishLoop();
		}
	}
}
