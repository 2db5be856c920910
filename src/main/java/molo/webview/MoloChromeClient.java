package molo.webview;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Forwards console, alert and confirm events to the view's chromeListener. moloWebView has no
 * setter for it; its own listener handles none of them.
 */
final class MoloChromeClient extends WebChromeClient {
    final moloWebView moloView;

    MoloChromeClient(final moloWebView moloWebView) {
        this.moloView = moloWebView;
    }

    @Override
    public final boolean onConsoleMessage(final ConsoleMessage cm) {
        return moloView.chromeListener.onConsoleMessage(cm);
    }

    @Override
    public final boolean onJsAlert(final WebView view, final String url,
                                   final String message, final JsResult result) {
        return moloView.chromeListener.onJsAlert(message, result);
    }

    @Override
    public final boolean onJsConfirm(final WebView view, final String url,
                                     final String message, final JsResult result) {
        return moloView.chromeListener.onJsConfirm(message, result);
    }

}
