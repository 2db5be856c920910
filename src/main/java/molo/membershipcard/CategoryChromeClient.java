/*
 * Handles JavaScript dialogs for the category page: console messages are swallowed, and confirms
 * are left to default handling by returning false. Alerts are shown in the activity's shared
 * dialog through an AlertPopup whose dismiss listener receives the JsResult.
 */
package molo.membershipcard;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import molo.gui.utils.AlertPopup;
import molo.webview.WebViewChromeListener;

final class CategoryChromeClient extends WebViewChromeListener
{
	final MembershipCardCategroyActivity activity;
	
	CategoryChromeClient(MembershipCardCategroyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        return true;
    }
	
    @Override
	public final boolean onJsConfirm(String message, JsResult result)
    {
        return false;
    }
    
    @Override
	public final boolean onJsAlert(String message, JsResult result)
    {
        // The JsResult goes to the dismiss listener, so the page's alert stays pending until the
        // popup is closed.
        AlertPopup alertPopup = new AlertPopup(activity.activity, new JsResultDismissListener(this, result));
        alertPopup.setMessageText(message);
        activity.dialog.setContentView(alertPopup.getPanel());
        // Non-cancelable, so the back key cannot close the dialog outside the popup.
        activity.dialog.setCancelable(false);
        activity.dialog.show();
        return true;
    }
}
