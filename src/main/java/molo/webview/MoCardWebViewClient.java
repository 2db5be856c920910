/*
 * Turns page events of a MoCardWebView into listener calls. A page that finishes without a
 * recorded error is sorted by its URL: an error URL restarts the MoCard web-key exchange, a done
 * URL goes to onPageIsFinish, and any other goes to onPageLoadDone. Received errors set hasError
 * until the next online loadUrl.
 */
package molo.webview;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

import molo.molo.OfflineService;

final class MoCardWebViewClient extends WebViewClient {
    final MoCardWebView moCardView;

    MoCardWebViewClient(MoCardWebView moCardWebView) {
        this.moCardView = moCardWebView;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        Log.d("Quinn", getClass().getName() + ":onPageFinished:" + url);
        super.onPageFinished(view, url);
        if (!moCardView.hasError) {
            if (MembershipUrlHelper.hasError(url)) {
                Log.d("Quinn", getClass().getName() + ":驗證失敗 重新要webkey 並開web做驗證");
                // The reply goes to MoCardRetryListener, and after verification the view reloads
                // its currentUrl.
                OfflineService.dataModel.networkInfo.getMoCardWebKeyRequest().
                        send(new MoCardRetryListener(moCardView));
            } else if (MembershipUrlHelper.isDone(url))
                moCardView.webViewListener.onPageIsFinish(url);
            else
                moCardView.webViewListener.onPageLoadDone(view, url);
        } else
            moCardView.currentUrl = url;
    }

    @Override
    public final void onReceivedError(final WebView view,
                                      final int errorCode, final String description,
                                      final String failingUrl) {
        moCardView.hasError = true;
        moCardView.webViewListener.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("Quinn", this.getClass().getName() + ":shouldOverrideUrlLoading");
        // Returns the default decision, so the WebView itself loads each URL the page navigates
        // to.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
