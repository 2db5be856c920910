package molo.webview;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

public abstract class WebViewChromeListener {
    public boolean onConsoleMessage(final ConsoleMessage cm) {
        return this.onConsoleMessage(cm);
    }

    public boolean onJsAlert(final String message, final JsResult result) {
        return this.onJsAlert(message, result);
    }

    public boolean onJsConfirm(final String message, final JsResult result) {
        return this.onJsConfirm(message, result);
    }

    /**
     * Empty by default. Only MoCardChromeClient forwards progress here, so overriding it has no
     * effect for the other views.
     */
    public void onProgressChanged(final WebView view, final int newProgress) {
    }
}
