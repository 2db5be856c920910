/*
 * Callback that moloWebView's client fires whenever a page load fails.
 */
package molo.webview;

public interface ErrorRetryListener {
    void retry();
}
