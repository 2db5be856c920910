/*
 * Chrome listener for EventImageActivity that returns true for console messages and false for
 * script alert and confirm prompts, without using any of the activity's state.
 */
package molo.membershipcard.mymembershipcard;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import molo.webview.WebViewChromeListener;

final class WebChromeHandler extends WebViewChromeListener {
    final EventImageActivity activity;

    WebChromeHandler(EventImageActivity activity) {
        this.activity = activity;
    }

    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }

    public final boolean onJsAlert(String url, JsResult result) {
        return false;
    }

    public final boolean onJsConfirm(String url, JsResult result) {
        return false;
    }
}
