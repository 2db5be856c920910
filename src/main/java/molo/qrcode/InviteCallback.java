/*
 * Receives the outcome of an invite request and posts each case to the scanner activity's UI
 * thread. An integer goes to ErrorRunnable, a value to InviteSuccessRunnable, and text to
 * CreateCardRunnable; the value and the text themselves are not used.
 */
package molo.qrcode;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class InviteCallback implements DataCallback {
    final molo.qrcode.QRCodeCaptureActivity activity;

	@Override
	public final void onIndex(int i)
	{
		activity.runOnUiThread(new ErrorRunnable(this, i));
	}

    @Override
    public final void onValue(Object result) {
        activity.runOnUiThread(new InviteSuccessRunnable(this));
    }

    @Override
    public final void onText(String s) {
        activity.runOnUiThread(new CreateCardRunnable(this));
    }

    InviteCallback(molo.qrcode.QRCodeCaptureActivity qrcodecaptureactivity) 
    {
        activity = qrcodecaptureactivity;
    }
}
