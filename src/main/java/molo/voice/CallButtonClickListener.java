/*
 * Turns taps on the call screen's buttons into messages posted to the shared data model, so the
 * call logic runs there and not in the view. It reads the activity's callState to pick between
 * message variants, and for the go-back area it closes the activity directly.
 */
package molo.voice;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;
import molo.molo.R;

final class CallButtonClickListener implements View.OnClickListener {
    final VoiceCallActivity activity;

    CallButtonClickListener(VoiceCallActivity voiceCallActivity) {
        this.activity = voiceCallActivity;
    }

    @Override
    public final void onClick(View view) {
        Message muteMessage;
        switch (view.getId()) {
            case R.id.voice_mic:
                // Toggle the microphone
                if (this.activity.callState.micMuted) {
                    muteMessage = MessageFactory.create(7, false);
                } else {
                    muteMessage = MessageFactory.create(7, true);
                }
                OfflineService.dataModel.postMessage(muteMessage);
                return;
            case R.id.voice_hang_up:
                // In status 15 hang-up sends code 3 with the session id, converted through its
                // decimal text (42 becomes 42; text outside int range throws
                // NumberFormatException); any other status sends code 1.
                if (this.activity.callState.status.intValue() == 15) {
                    Message cancelMessage = MessageFactory.create(3, Integer.parseInt(String.valueOf(this.activity.callState.session.id)));
                    OfflineService.dataModel.postMessage(cancelMessage);
                    return;
                }
                Message byeMessage = MessageFactory.create(1);
                OfflineService.dataModel.postMessage(byeMessage);
                return;
            case R.id.voice_hang_up2:
                Message refuseMessage = MessageFactory.create(2, (byte) 2);
                OfflineService.dataModel.postMessage(refuseMessage);
                return;
            case R.id.voice_connect:
                Message acceptMessage = MessageFactory.create(4, (byte) 3);
                OfflineService.dataModel.postMessage(acceptMessage);
                return;
            case R.id.go_back_layout:
                // Finishing here posts no end-call message; onDestroy still posts code 17 and
                // unbinds the service.
                this.activity.backKeyPressed = false;
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
