/*
 * Handles the reply to resolving a scanned QR code, all on the calling thread. A code hides
 * loading and goes to handleDefaultPoint, and text hides loading and shows the failure message. A
 * value is read as a ChatUser whose MoloKey goes to handleMoloKey, with loading left running.
 */
package molo.membershipcard.membershippoint;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.ser.model.ChatUser;

final class QRCallback implements DataCallback{
    final MoCardPointQRCodeCaptureActivity activity;

    QRCallback(MoCardPointQRCodeCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndex(int code) {
        activity.stopLoading();
        MoCardPointQRCodeCaptureActivity.handleDefaultPoint(activity, code);
    }

    @Override
    public final void onText(String message) {
        activity.stopLoading();
        activity.showFailure();
    }

    @Override
    public final void onValue(Object value) {
        MoCardPointQRCodeCaptureActivity.handleMoloKey(activity, ((ChatUser) value).getMoloKey());
    }
}
