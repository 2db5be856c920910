/*
 * Page outcomes a card web view reports to its screen, including offline loads and failed
 * verifications.
 */
package molo.webview;

import android.webkit.WebView;

public interface WebViewListener {
    void onNoInternet();

    /**
     * 頁面讀取完成
     */
    void onPageLoadDone(WebView view, String url);

    /**
     * Called for MoCard URLs that MembershipUrlHelper classes as done.
     */
    void onPageIsFinish(String url);
    /**
     * 頁面讀取錯誤
     */
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * 驗證錯誤
     */
    void onVerifyFailed(final String message);
}
