/*
 * A WebView for card pages that loads URLs directly and remembers the last one requested.
 * MoCardWebViewClient watches finished pages, and when one signals an error it runs a web-key
 * request. The reply passes through MoCardRetryListener and MoCardVerifyListener and ends by
 * reloading currentUrl. Both clients read the listeners set here and share hasError and currentUrl
 * with this class.
 */
package molo.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import molo.Data.Extra.AppHelper;

public class MoCardWebView extends WebView{
    /**
     * Must be set before an offline loadUrl or any page event; the clients call it directly.
     */
    WebViewListener webViewListener;
    WebViewChromeListener chromeListener;
    boolean hasError = false;
    /**
     * Updated by online loadUrl calls and by pages that finish after an error, so a reload after
     * verification repeats the latest such URL.
     */
    String currentUrl = "";

    public MoCardWebView(final Context context) {
        super(context);
        if (!this.isInEditMode())
            this.configureWebView();
    }

    public MoCardWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode())
            this.configureWebView();
    }

    public MoCardWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode())
            this.configureWebView();
    }

    private void configureWebView() {
        this.setWebViewClient(new MoCardWebViewClient(this));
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
        this.setWebChromeClient(new MoCardChromeClient(this));
    }

    public final void setWebViewListener(final WebViewListener listener) {
        webViewListener = listener;
    }

    public final void setChromeListener(WebViewChromeListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    @Override
    public void loadUrl(String url) {
        if (AppHelper.isNetworkAvailable(getContext())) {
            // Clearing the flag lets the client treat the new page's finish normally; offline
            // calls leave the flag as it was.
            hasError = false;
            currentUrl = url;
            super.loadUrl(url);
        } else {
            webViewListener.onNoInternet();
        }
    }
}
