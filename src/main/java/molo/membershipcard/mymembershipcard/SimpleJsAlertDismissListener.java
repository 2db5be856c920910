/*
 * Confirms the pending JsResult when an alert from SimpleWebChromeClient is dismissed, letting the
 * page script continue, then closes the activity's shared dialog.
 */
package molo.membershipcard.mymembershipcard;

import android.webkit.JsResult;

import molo.gui.utils.dialog.DialogDismissListener;

final class SimpleJsAlertDismissListener implements DialogDismissListener {
	final SimpleWebChromeClient parent;
	final JsResult result;

	SimpleJsAlertDismissListener(SimpleWebChromeClient parent, JsResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public final void dialogDissmiss() {
		result.confirm();
		parent.activity.m_openDialog.dismiss();
	}
}
