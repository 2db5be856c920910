/*
 * Settles a JavaScript alert when its popup is dismissed: the JsResult is confirmed first, then
 * the activity's shared dialog is closed.
 */
package molo.membershipcard.mymembershipcard;

import android.webkit.JsResult;

import molo.gui.utils.dialog.DialogDismissListener;

final class JsDialogDismissListener implements DialogDismissListener {

	final DialogWebChromeClient outer;
	final JsResult result;

	JsDialogDismissListener(final DialogWebChromeClient outerIn,
			final JsResult resultIn) {
		outer = outerIn;
		result = resultIn;
	}

	@Override
	public final void dialogDissmiss() {
		result.confirm();
		outer.activity.m_openDialog.dismiss();
	}

}
