/*
 * Forwards page events of the single web view screen to its activity. No internet, a received
 * error and a failed verification each call onWebviewLoadError, and a completed load calls
 * onWebviewLoadDone.
 */
package molo.membershipcard.mymembershipcard;

import android.webkit.WebView;

import molo.webview.WebViewListener;

final class SimpleWebViewListener implements WebViewListener {
	final SimgleWebViewActivity activity;
	
	SimpleWebViewListener(SimgleWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNoInternet() {
		activity.onWebviewLoadError();
	}

	@Override
	public final void onPageIsFinish(String url) {
		// This event closes the activity instead of updating the view.
		activity.m_Activity.finish();
	}

	@Override
	public final void onPageLoadDone(WebView view, String url) {
		activity.onWebviewLoadDone();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.onWebviewLoadError();
	}

	@Override
	public final void onVerifyFailed(String errorMessage) {
        activity.onWebviewLoadError();
	}

}
