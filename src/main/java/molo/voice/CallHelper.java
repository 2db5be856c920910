/*
 * Static helpers that decide from the shared call status whether a new call may be dialed, and
 * that show one-button confirmation dialogs when it may not.
 */
package molo.voice;

import android.app.Activity;
import android.app.Dialog;

import molo.gui.utils.ConfirmPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public final class CallHelper {
    /**
     * Builds a themed dialog whose popup has only a confirm button; the confirm listener is given
     * the dialog.
     */
    public static void showCallFlagDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        ConfirmPopup confirmPopup = new ConfirmPopup(activity, null, null, AppUtils.getStringById(R.string.confirm), new CallFlagConfirmListener(dialog));
        dialog.setContentView(confirmPopup.getPanel());
        confirmPopup.setMessageText(AppUtils.getStringById(R.string.string_callflag));
        dialog.show();
    }

    /**
     * Three outcomes: any status but 17 redials only when calleeKey is the current peer, reusing
     * the client's stored caller and callee keys, else shows the flag dialog; status 17 with a
     * busy audio session shows the flag dialog; otherwise the local user's key dials calleeKey.
     */
    public static void startCall(Activity activity, String calleeKey) {
        if (OfflineService.dataModel.callState.status.intValue() != 17) {
            // A call is already in progress: only the same peer can be called again
            if (OfflineService.dataModel.callState.isCurrentPeer(calleeKey)) {
                OfflineService.serviceLocator.getCallClient().dial(OfflineService.serviceLocator.getCallClient().getCallerKey(), OfflineService.serviceLocator.getCallClient().getCalleeKey());
            } else {
                showCallFlagDialog(activity);
            }
        } else if (OfflineService.dataModel.audioSession.isBusy()) {
            showCallFlagDialog(activity);
        } else {
            OfflineService.serviceLocator.getCallClient().dial(OfflineService.dataModel.selfManager.getUserInfo().getMoloKey(), calleeKey);
        }
    }

    /**
     * Same status-17 test that startCall uses to choose its fresh-dial path.
     */
    public static boolean canStartCall() {
        return OfflineService.dataModel.callState.status.intValue() == 17;
    }

    /**
     * Built like showCallFlagDialog, differing only in message text and confirm listener.
     */
    public static void showCantRecordDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        ConfirmPopup confirmPopup = new ConfirmPopup(activity, null, null, AppUtils.getStringById(R.string.confirm), new CantRecordConfirmListener(dialog));
        dialog.setContentView(confirmPopup.getPanel());
        confirmPopup.setMessageText(AppUtils.getStringById(R.string.string_cantrecord));
        dialog.show();
    }
}
