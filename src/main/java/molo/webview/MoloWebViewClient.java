/*
 * Sets moloWebView's hasError flag and calls its retry listener on each received error. After an
 * error, the URL of the next finished page is stored in currentUrl; a finish without an error only
 * logs. URL loading keeps the default WebView behaviour.
 */
package molo.webview;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MoloWebViewClient extends WebViewClient {
    final moloWebView moloView;

    MoloWebViewClient(final moloWebView WebView) {
        this.moloView = WebView;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        Log.d("Avery", getClass().getName() + ":onPageFinished:" + url);
        super.onPageFinished(view, url);
        if (!moloView.hasError) {
            ErrorRetryListener retryListener = moloView.retryListener;
        } else
            moloView.currentUrl = url;
    }

    @Override
    public final void onReceivedError(final WebView view,
                                      final int errorCode, final String description,
                                      final String failingUrl) {
        moloView.hasError = true;
        // retryListener starts null, so setRetryListener must be called before any load can fail.
        moloView.retryListener.retry();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("Avery", this.getClass().getName() + ":shouldOverrideUrlLoading");
        return super.shouldOverrideUrlLoading(view, url);
    }
}
