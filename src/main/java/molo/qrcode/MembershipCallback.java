/*
 * Handles the result of a membership-card exchange started from the scanner. Text and error codes
 * are posted to the UI thread as ShowMessageRunnable and ProcErrorRunnable2, and both restart
 * scanning. Completion stops loading and shows a cancelable success dialog that uses the
 * activity's cancel listener.
 */
package molo.qrcode;

import molo.Data.Extra.AppHelper;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.molo.R;
import molo.resources.AppUtils;

final class MembershipCallback implements ActionCallback {
	final molo.qrcode.QRCodeCaptureActivity activity;
	@Override
	public final void onText(String s)
	{
		activity.runOnUiThread(new ShowMessageRunnable(this, s));
	}


	@Override
	public final void onDone()
	{
		activity.stopLoading();
		AppHelper.showCancelableDialog(activity, AppUtils.getStringById(R.string.mocard_exchange_ok), null, activity.cancelListener);
	}

	@Override
	public final void onIndex(int i)
	{
		activity.runOnUiThread(new ProcErrorRunnable2(this, i));
	}

	MembershipCallback(molo.qrcode.QRCodeCaptureActivity qrcodecaptureactivity) 
	{
		activity = qrcodecaptureactivity;
	}
}
