/*
 * Handles an error text from sending to selected members. After hiding progress, it logs the text
 * with the request name and shows the same text in a message dialog.
 */
package molo.membershipcard.membershippoint;

import android.util.Log;

import molo.main.procFragmentActivity;
import molo.Data.Extra.AppHelper;

final class SendAllErrorMessageRunnable implements Runnable {
    final String message;
    final PointSendAllResultCallback parent;

    SendAllErrorMessageRunnable(PointSendAllResultCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        ((procFragmentActivity) this.parent.parent.fragment.getActivity()).hideProgress();
        Log.w("GON", getClass().getName() + ":requestSendPointAll:error:" + this.message);
        AppHelper.showMessageDialogText(this.parent.parent.fragment.getActivity(), this.message);
    }
}
