/*
 * Handles the "no" button of the JavaScript confirm popup that DialogWebChromeClient builds.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;
import android.webkit.JsResult;

final class CancelDialogClickListener implements View.OnClickListener {

	final DialogWebChromeClient outer;
	final JsResult result;

	CancelDialogClickListener(final DialogWebChromeClient outerIn,
			final JsResult resultIn) {
		outer = outerIn;
		result = resultIn;
	}

	@Override
	public final void onClick(final View v) {
		// Cancelling makes the page's confirm() call return false.
		result.cancel();
		outer.activity.m_openDialog.dismiss();
	}

}
