/*
 * Relays console messages and JavaScript alert and confirm dialogs from a GuestBookWebView to that
 * view's chromeListener, dropping the WebView and URL arguments and returning the listener's
 * answer unchanged.
 */
package molo.webview;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GuestBookChromeClient extends WebChromeClient {
    final GuestBookWebView guestBookView;

    GuestBookChromeClient(final GuestBookWebView guestBookWebView) {
        guestBookView = guestBookWebView;
    }

    @Override
    public final boolean onConsoleMessage(final ConsoleMessage cm) {
        // The view's chromeListener starts null and is called directly on each event, so
        // setChromeListener must run before the page can log or open a dialog.
        return guestBookView.chromeListener.onConsoleMessage(cm);
    }

    @Override
    public final boolean onJsAlert(final WebView view, final String url,
                                   final String message, final JsResult result) {
        return guestBookView.chromeListener.onJsAlert(message, result);
    }

    @Override
    public final boolean onJsConfirm(final WebView view, final String url,
                                     final String message, final JsResult result) {
        return guestBookView.chromeListener.onJsConfirm(message, result);
    }
}
