/*
 * Relays console messages, alert and confirm dialogs and load progress from a MoCardWebView to its
 * chromeListener. The WebView and URL arguments of the dialog callbacks are dropped, and the
 * listener's answers are returned unchanged.
 */
package molo.webview;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class MoCardChromeClient extends WebChromeClient {
    final MoCardWebView moCardView;

    MoCardChromeClient(final MoCardWebView moCardWebView) {
        this.moCardView = moCardWebView;
    }

    @Override
    public final boolean onConsoleMessage(final ConsoleMessage cm) {
        // chromeListener starts null, so setChromeListener must be called before the page can log,
        // open a dialog or report progress.
        return moCardView.chromeListener.onConsoleMessage(cm);
    }

    @Override
    public final boolean onJsAlert(final WebView view, final String url,
                                   final String message, final JsResult result) {
        return moCardView.chromeListener.onJsAlert(message, result);
    }

    @Override
    public final boolean onJsConfirm(final WebView view, final String url,
                                     final String message, final JsResult result) {
        return moCardView.chromeListener.onJsConfirm(message, result);
    }

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        moCardView.chromeListener.onProgressChanged(view, newProgress);
    }
}
