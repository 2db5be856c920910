/*
 * A WebView that holds back its first load until a guestbook web key has been fetched and
 * verified. loadUrl saves the URL and starts the key request, and GuestBookRetryListener and
 * GuestBookVerifyListener carry the reply through verification. On success they clear needsWebKey
 * and call loadPendingUrl, after which loads go straight to the WebView. GuestBookWebViewClient
 * and GuestBookChromeClient report page events to the two listeners the screen sets, and share
 * hasError and currentUrl with this class.
 */
package molo.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import molo.Data.Extra.AppHelper;

import molo.molo.OfflineService;

public class GuestBookWebView extends WebView {

    /**
     * Must be set before an offline loadUrl or any page event, since both call it directly.
     */
    GuestBookWebViewListener webViewListener = null;
    WebViewChromeListener chromeListener = null;

    boolean hasError = false;
    String currentUrl = null;
    /**
     * Starts true and is cleared only by a successful verification, so only loads up to that point
     * go through the key exchange; nothing in this package sets it back.
     */
    boolean needsWebKey = true;

    public GuestBookWebView(Context context) {
        super(context);
        if (!isInEditMode()) {
            configureWebView();
        }
    }

    public GuestBookWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            configureWebView();
    }

    public GuestBookWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            configureWebView();
    }

    /**
     * Turns on JavaScript with automatic window opening, turns zoom off and disables the cache so
     * each load fetches from the network.
     */
    private void configureWebView() {
        this.setWebViewClient(new GuestBookWebViewClient(this));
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
        this.setWebChromeClient(new GuestBookChromeClient(this));
    }

    final void requestWebKey() {
        OfflineService.dataModel.networkInfo.getGuestBookWebKeyRequest().
                send(new GuestBookRetryListener(this));
    }

    public final void loadPendingUrl() {
        loadUrl(currentUrl);
    }

    public final void setWebViewListener(GuestBookWebViewListener listener) {
        webViewListener = listener;
    }

    public final void setChromeListener(WebViewChromeListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    @Override
    public void loadUrl(final String url) {
        if (AppHelper.isNetworkAvailable(getContext())) {
            hasError = false;
            if (needsWebKey) {
                currentUrl = url;
                Log.i("Avery", "要webkey 並開web做驗證");
                requestWebKey();
            } else {
                super.loadUrl(url);
            }
        } else {
            webViewListener.onNoInternet();
        }
    }

}
