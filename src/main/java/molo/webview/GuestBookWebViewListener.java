/*
 * Adds the verify-error page outcome and URL interception to WebViewListener.
 */
package molo.webview;

import android.webkit.WebView;

public interface GuestBookWebViewListener extends WebViewListener{
    void onVerifyError();

    boolean shouldOverrideUrlLoading(final WebView view, final String url);
}
