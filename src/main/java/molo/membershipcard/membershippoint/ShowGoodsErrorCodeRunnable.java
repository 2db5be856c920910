/*
 * On the UI thread, stops loading and shows the message for code in a cancelable dialog;
 * cancelling that dialog closes the activity. A toast for the same code is shown as well.
 */
package molo.membershipcard.membershippoint;

import molo.Data.Extra.AppHelper;

final class ShowGoodsErrorCodeRunnable implements Runnable {
    final int code;
    final ShowGoodsCallback parent;

    ShowGoodsErrorCodeRunnable(ShowGoodsCallback parent, int code) {
        this.parent = parent;
        this.code = code;
    }

    @Override
    public final void run() {
        this.parent.activity.stopLoading();
        AppHelper.showCancelableDialog(this.parent.activity, AppHelper.getErrorMessage(this.code), null, new ErrorDialogCancelListener(this));
        AppHelper.showErrorToast(this.parent.activity, this.code);
    }
}
