/*
 * Receives the outcome of a card query made for a scanned point exchange code and reports it on
 * the capture activity; each outcome ends the loading indicator and shows a result.
 */
package molo.qrcode;

import molo.Data.Extra.AppHelper;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.molo.R;
import molo.resources.AppUtils;

final class ExchangeCallback implements ActionCallback {

	final QRCodeCaptureActivity activity;

	ExchangeCallback(QRCodeCaptureActivity captureactivity) {
		activity = captureactivity;
	}

	@Override
	public final void onDone() {
		activity.stopLoading();
		AppHelper.showCancelableDialog(activity,
				AppUtils.getStringById(R.string.mocard_exchange_ok), null,
				activity.cancelListener);
	}

	@Override
	public final void onIndex(int i) {
		activity.runOnUiThread(new ExchangeErrorRunnable(this, i));
	}

	@Override
	public final void onText(String s) {
		activity.runOnUiThread(new ExchangeMessageRunnable(this, s));
	}
}
