/*
 * Shows text from a membership-card exchange on the UI thread. It stops loading, opens a
 * cancelable dialog with the message and the activity's cancel listener, and restarts preview and
 * decoding at once rather than on dismissal.
 */
package molo.qrcode;

import molo.Data.Extra.AppHelper;

final class ShowMessageRunnable implements Runnable {
    final MembershipCallback outer;
    final String message;

    @Override
    public final void run() {
        outer.activity.stopLoading();
        AppHelper.showCancelableDialog(outer.activity, message, null, outer.activity.cancelListener);
        outer.activity.captureHandler.restartPreviewAndDecode();
    }

    ShowMessageRunnable(MembershipCallback membershipcallback, String s) 
    {
        outer = membershipcallback;
        message = s;
    }
}
