/*
 * Console messages are swallowed by returning true. Alerts become toasts and are confirmed at
 * once. Returning false from onJsConfirm leaves confirm dialogs to the default WebView handling.
 */
package molo.membershipcard.mymembershipcard;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import molo.webview.WebViewChromeListener;

/**
 * Page alerts become toasts; confirmations are left to the page.
 */
class MyMembershipCardEditActivity$5 extends WebViewChromeListener {
	final MyMembershipCardEditActivity activity;

	MyMembershipCardEditActivity$5(MyMembershipCardEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		return true;
	}

	@Override
	public boolean onJsAlert(String message, JsResult result) {
		activity.showToast(message);
		// Confirming releases the page's alert call; without it the script would stay blocked.
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(String message, JsResult result) {
		return false;
	}
}
