/*
 * Handles the "yes" button of the JavaScript confirm popup from DialogWebChromeClient, as the
 * counterpart of CancelDialogClickListener.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;
import android.webkit.JsResult;

final class ConfirmDialogClickListener implements View.OnClickListener {

	final DialogWebChromeClient outer;
	final JsResult result;

	ConfirmDialogClickListener(final DialogWebChromeClient outerIn,
			final JsResult resultIn) {
		outer = outerIn;
		result = resultIn;
	}

	@Override
	public final void onClick(final View v) {
		// Confirming makes the page's confirm() call return true.
		result.confirm();
		outer.activity.m_openDialog.dismiss();
	}

}
