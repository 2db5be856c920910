package molo.webview;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * What a card web view tells its screen. The defaults handle nothing (false), so the web view
 * deals with the console message or dialog itself.
 */
public abstract class WebViewChromeListener {
    public boolean onConsoleMessage(final ConsoleMessage cm) {
        return false;
    }

    public boolean onJsAlert(final String message, final JsResult result) {
        return false;
    }

    public boolean onJsConfirm(final String message, final JsResult result) {
        return false;
    }

    /**
     * Empty by default. Only MoCardChromeClient forwards progress here, so overriding it has no
     * effect for the other views.
     */
    public void onProgressChanged(final WebView view, final int newProgress) {
    }
}
