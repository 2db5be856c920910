/*
 * Handles an error text from the confirmed send. It hides progress, closes the confirm dialog,
 * logs the text and shows it unchanged in a message dialog.
 */
package molo.membershipcard.membershippoint;

import android.util.Log;

import molo.main.procFragmentActivity;
import molo.Data.Extra.AppHelper;

final class SendErrorMessageRunnable implements Runnable {
    final String message;
    final PointSendResultCallback parent;

    SendErrorMessageRunnable(PointSendResultCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        ((procFragmentActivity) this.parent.parent.fragment.getActivity()).hideProgress();
        this.parent.parent.fragment.confirmDialog.dismiss();
        Log.w("GON", getClass().getName() + ":requestSendPointAll:error:" + this.message);
        AppHelper.showMessageDialogText(this.parent.parent.fragment.getActivity(), this.message);
    }
}
