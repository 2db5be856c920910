/*
 * Confirm action of the back-press dialog in VoiceCallActivity: it posts the message that ends the
 * call in its current state, then dismisses that dialog.
 */
package molo.voice;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

final class CancelCallClickListener implements View.OnClickListener {
    final VoiceCallActivity activity;

    CancelCallClickListener(VoiceCallActivity voiceCallActivity) {
        this.activity = voiceCallActivity;
    }

    @Override
    public final void onClick(View view) {
        // Status 15 cancels with code 3 and the session id; otherwise the caller side (isSelfKey)
        // sends code 1 and the callee side code 2 with byte 2.
        switch (this.activity.callState.status) {
            case 15:
                Message cancelMessage = MessageFactory.create(3, Integer.valueOf(String.valueOf(this.activity.callState.session.id)));
                OfflineService.dataModel.postMessage(cancelMessage);
                break;
            default:
                if (!this.activity.isSelfKey()) {
                    Message refuseMessage = MessageFactory.create(2, (byte) 2);
                    OfflineService.dataModel.postMessage(refuseMessage);
                    break;
                }
                Message byeMessage = MessageFactory.create(1);
                OfflineService.dataModel.postMessage(byeMessage);
                break;
        }
        this.activity.dialog.dismiss();
    }
}
