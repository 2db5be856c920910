/*
 * Click handler that toggles the speakerphone, only while the status bar is visible, and keeps the
 * button's selected state matching it.
 */
package molo.molo;

import android.media.AudioManager;
import android.view.View;

final class VoipSpeakerToggleListener implements View.OnClickListener {

    final VoipActivity activity;

    VoipSpeakerToggleListener(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.statusBarVisible) {
            if (activity.audioManager.isSpeakerphoneOn()) {
                activity.audioManager.setSpeakerphoneOn(false);
                v.setSelected(false);
            } else {
                activity.audioManager.setSpeakerphoneOn(true);
                // Turning the speaker on also raises the voice-call stream to its maximum volume;
                // flags 0 means no volume UI is shown.
                activity.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                v.setSelected(true);
            }
        }
    }
}
