/*
 * Seek bar handler that sets the voice-call volume from progress out of 100, scaled by the
 * activity's maxVolume.
 */
package molo.molo;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VoipVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VoipActivity activity;

    VoipVolumeSeekListener(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, maxVolume 5 at progress 50 gives round(2.5) = 3; flags 0 means no volume UI
        // is shown.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (int) java.lang.Math.round(activity.maxVolume * (progress / 100.0)), 0);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
