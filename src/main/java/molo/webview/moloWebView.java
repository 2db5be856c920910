/*
 * A WebView whose load failures go to an ErrorRetryListener rather than a page-event listener.
 * loadUrl records the URL and clears hasError, but only when the network is available; offline
 * calls do nothing and report nothing. MoloWebViewClient and MoloChromeClient read the listeners
 * and share hasError and currentUrl with this class.
 */
package molo.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import molo.Data.Extra.AppHelper;

public class moloWebView extends WebView {
    /**
     * Must be set through setRetryListener before any load, since the client calls it on every
     * error.
     */
    ErrorRetryListener retryListener;
    /** Handles nothing, so the web view deals with console messages and dialogs itself. */
    WebViewChromeListener chromeListener = new WebViewChromeListener() {
    };
    boolean hasError = false;
    String currentUrl = "";

    public moloWebView(final Context context) {
        super(context);
        if (!this.isInEditMode())
            this.configureWebView();
    }

    public moloWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode())
            this.configureWebView();
    }

    public moloWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode())
            this.configureWebView();
    }

    /**
     * Turns on JavaScript with automatic window opening, turns zoom off and disables the cache so
     * each load fetches from the network.
     */
    private void configureWebView() {
        this.setWebViewClient(new MoloWebViewClient(this));
        final WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setInitialScale(1);
        this.setWebChromeClient(new MoloChromeClient(this));
    }

    public final void setRetryListener(final ErrorRetryListener listener) {
        retryListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        // When offline the call returns with currentUrl, hasError and the shown page unchanged.
        if (AppHelper.isNetworkAvailable(getContext())) {
            hasError = false;
            currentUrl = url;
            super.loadUrl(url);
        }
    }
}
