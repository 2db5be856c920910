/*
 * Handles browser-side events for the single web view screen. Console messages are returned as
 * handled without any action. JavaScript alerts open as a popup in the activity's shared dialog.
 * Confirm prompts return false and are not handled here.
 */
package molo.membershipcard.mymembershipcard;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import molo.gui.utils.AlertPopup;
import molo.webview.WebViewChromeListener;

final class SimpleWebChromeClient extends WebViewChromeListener {
	final SimgleWebViewActivity activity;
	
	SimpleWebChromeClient(SimgleWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return true;
	}

	@Override
	public final boolean onJsAlert(String message, final JsResult result) {
		AlertPopup m_AlertDialog = null;
		m_AlertDialog = new AlertPopup(activity.m_Activity, new SimpleJsAlertDismissListener(this, result));
		m_AlertDialog.setMessageText(message);
		activity.m_openDialog.setContentView(m_AlertDialog.getPanel());
		// Not cancelable, so the alert closes only through SimpleJsAlertDismissListener, which
		// confirms the result.
		activity.m_openDialog.setCancelable(false);
		activity.m_openDialog.show();
		return true;
	}

	@Override 
	public final boolean onJsConfirm(String message, JsResult jsResult) {
		return false;
	}

}
