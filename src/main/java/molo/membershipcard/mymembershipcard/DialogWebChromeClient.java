/*
 * Turns JavaScript alert and confirm calls from the activity's web view into the app's own popups,
 * shown in the activity's one shared dialog. Each popup gets a listener that holds the JsResult.
 * That listener settles the result and then dismisses the dialog, so the page waits until the user
 * acts.
 */
package molo.membershipcard.mymembershipcard;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import molo.gui.utils.AlertPopup;
import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.webview.WebViewChromeListener;

final class DialogWebChromeClient extends WebViewChromeListener {

	final AddNewActivityNewsActivity activity;

	DialogWebChromeClient(final AddNewActivityNewsActivity contextIn) {
		activity = contextIn;
	}

	@Override
	public final boolean onJsAlert(final String message, final JsResult result) {
		// An alert has only one outcome, so its dismiss listener confirms the result.
		final AlertPopup popup = new AlertPopup(activity.activity,
				new JsDialogDismissListener(this, result));
		popup.setMessageText(message);
		activity.m_openDialog.setContentView(popup.getPanel());
		// The dialog is made non-cancelable so it closes only through the popup, which is the path
		// that settles the JsResult.
		activity.m_openDialog.setCancelable(false);
		activity.m_openDialog.show();
		return true;
	}

	@Override
	public final boolean onJsConfirm(final String message, final JsResult result) {
		// Both buttons share one JsResult: "no" cancels it and "yes" confirms it.
		final ConfirmPopup popup = new ConfirmPopup(activity.activity,
				AppUtils.getStringById(R.string.no),
				new CancelDialogClickListener(this, result),
				AppUtils.getStringById(R.string.yes),
				new ConfirmDialogClickListener(this, result));
		popup.setMessageText(message);
		activity.m_openDialog.setContentView(popup.getPanel());
		activity.m_openDialog.setCancelable(false);
		activity.m_openDialog.show();
		return true;
	}

	@Override
	public final boolean onConsoleMessage(final ConsoleMessage webMsg) {
		// Console output from the page is swallowed.
		return true;
	}
}
