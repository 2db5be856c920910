/*
 * Handles an error text from the send-to-all request. It hides progress and closes the send-all
 * dialog, then logs the text. The user sees only the generic send-failed string, not the text
 * itself.
 */
package molo.membershipcard.membershippoint;

import android.util.Log;

import molo.main.procFragmentActivity;
import molo.molo.R;
import molo.Data.Extra.AppHelper;
import molo.resources.AppUtils;

final class SendClickErrorMessageRunnable implements Runnable {
    final String message;
    final PointSendClickCallback parent;

    SendClickErrorMessageRunnable(PointSendClickCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        ((procFragmentActivity) this.parent.parent.fragment.getActivity()).hideProgress();
        this.parent.parent.fragment.sendAllDialog.dismiss();
        Log.w("GON", getClass().getName() + ":requestSendPointAll:error:" + this.message);
        AppHelper.showMessageDialogText(this.parent.parent.fragment.getActivity(), AppUtils.getStringById(R.string.mocard_point_send_failed));
    }
}
