/*
 * Carries an error code from InviteCallback.onIndex onto the UI thread, where it stops the loading
 * indicator and hands the code to the activity's procError.
 */
package molo.qrcode;

final class ErrorRunnable implements Runnable {
    final molo.qrcode.InviteCallback outer;
    final int errorCode;

    @Override
    public final void run() {
        outer.activity.stopLoading();
        outer.activity.procError(errorCode);
    }

    ErrorRunnable(molo.qrcode.InviteCallback invitecallback, int i) 
    {
        outer = invitecallback;
        errorCode = i;
    }
}
