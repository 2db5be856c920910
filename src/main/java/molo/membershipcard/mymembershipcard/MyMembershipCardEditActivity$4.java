/*
 * Sends every failure (no internet, a received error or a failed verification) to one helper. That
 * helper stops loading, hides the web view and shows the retry hint. A normal load does the
 * reverse.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;
import android.webkit.WebView;

import molo.webview.WebViewListener;

/**
 * The edit page shows when loaded; a page reporting itself done means the card was saved.
 */
class MyMembershipCardEditActivity$4 implements WebViewListener {
	final MyMembershipCardEditActivity activity;

	MyMembershipCardEditActivity$4(MyMembershipCardEditActivity activity) {
		this.activity = activity;
	}

	private void showFailHint() {
		activity.stopLoading();
		// INVISIBLE, not GONE, so the web view keeps its place in the layout.
		activity.webView.setVisibility(View.INVISIBLE);
		activity.connectFailHint.setVisibility(View.VISIBLE);
	}

	public void onNoInternet() {
		showFailHint();
	}

	public void onPageLoadDone(WebView view, String url) {
		activity.stopLoading();
		activity.webView.setVisibility(View.VISIBLE);
		activity.connectFailHint.setVisibility(View.GONE);
	}

	/**
	 * Loading is started again so the indicator stays up while onMyCardCreateDone runs.
	 */
	public void onPageIsFinish(String url) {
		activity.startLoading();
		activity.onMyCardCreateDone();
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		showFailHint();
	}

	public void onVerifyFailed(String message) {
		showFailHint();
	}
}
