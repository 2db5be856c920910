/*
 * Turns page events of a GuestBookWebView into listener calls. After a page finishes without a
 * recorded error, the URL decides the outcome: one kind restarts the web-key exchange, another
 * reports a verification error, and any other counts as a loaded page. Received errors set the
 * view's hasError flag, which lasts until the next online loadUrl.
 */
package molo.webview;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

final class GuestBookWebViewClient extends WebViewClient {
    final GuestBookWebView guestBookView;

    GuestBookWebViewClient(final GuestBookWebView guestBookWebView) {
        this.guestBookView = guestBookWebView;
    }

    @Override

    public final void onPageFinished(final WebView view, final String url) {
        Log.d("Avery", getClass().getName() + ":onPageFinished:" + url);
        super.onPageFinished(view, url);
        if (!guestBookView.hasError) {
            if (MembershipUrlHelper.isRvSuccess(url)) {
                Log.d("Avery", getClass().getName() + ":驗證失敗 重新要webkey 並開web做驗證");
                guestBookView.requestWebKey();
            } else if (MembershipUrlHelper.isRvStatusTwo(url)) {
                Log.d("Avery", getClass().getName() + ":驗證失敗 達到上限 秀錯誤頁面");
                guestBookView.webViewListener.onVerifyError();
            } else
                guestBookView.webViewListener.onPageLoadDone(view, url);
        } else {
            // After an error the finished URL is kept instead, so a later loadPendingUrl would
            // reload that page.
            guestBookView.currentUrl = url;
        }
    }

    @Override
    public final void onReceivedError(final WebView view,
                                      final int errorCode, final String description,
                                      final String failingUrl) {
        guestBookView.hasError = true;
        guestBookView.webViewListener.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        Log.d("Avery", getClass().getName() + ":shouldOverrideUrlLoading");
        // The screen's listener decides whether the WebView skips loading this URL.
        return guestBookView.webViewListener.shouldOverrideUrlLoading(view, url);
    }
}
