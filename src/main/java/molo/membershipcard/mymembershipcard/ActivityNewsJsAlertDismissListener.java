/*
 * Closes a JavaScript alert raised in the activity-news web view, then hides the shared dialog and
 * resets the title panel to state 0.
 */
package molo.membershipcard.mymembershipcard;

import android.webkit.JsResult;

import molo.gui.utils.dialog.DialogDismissListener;

final class ActivityNewsJsAlertDismissListener implements DialogDismissListener {
	final ActivityNewsWebChromeClient parent;
	final JsResult result;

	ActivityNewsJsAlertDismissListener(ActivityNewsWebChromeClient parent, JsResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public final void dialogDissmiss() {
		// Confirming the pending result first lets the page script waiting on the alert continue.
		result.confirm();
		parent.activity.m_openDialog.dismiss();
		parent.activity.titlePanelStates(0);
	}

}
