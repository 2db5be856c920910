/*
 * Routes web view events to EventImageActivity. No connection, a received error and a failed
 * verify all go to onWebviewLoadError, and a finished load goes to onWebviewLoadDone.
 * onPageIsFinish closes the activity's m_Activity.
 */
package molo.membershipcard.mymembershipcard;

import android.webkit.WebView;

import molo.webview.WebViewListener;

final class WebViewCallback implements WebViewListener {
    final EventImageActivity activity;

    WebViewCallback(EventImageActivity activity) {
        this.activity = activity;

    }

    public final void onNoInternet() {
        activity.onWebviewLoadError();

    }

    public final void onPageIsFinish(String url) {
        activity.m_Activity.finish();

    }

    public final void onPageLoadDone(WebView view, String url) {
        activity.onWebviewLoadDone();

    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.onWebviewLoadError();

    }

    public final void onVerifyFailed(String url) {
        activity.onWebviewLoadError();

    }
}
