/*
 * Switches the news panel between its web view and a connection-failure hint, based on web view
 * callbacks. No network or a load error shows the hint, and a finished load shows the page again.
 * Only the no-network case also shows a toast; the page-finish and verify-failed callbacks do
 * nothing.
 */
package molo.membershipcard.mymembershipcard;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import molo.molo.R;
import molo.webview.WebViewListener;

final class NewsWebViewListener implements WebViewListener {
	final ActivityNewsManagement_Panel panel;

	NewsWebViewListener(ActivityNewsManagement_Panel paramActivityNewsManagement_Panel) {
		this.panel = paramActivityNewsManagement_Panel;
	}

	@Override
	public final void onNoInternet() {
		// The web view keeps its layout space while the failure hint shows.
		this.panel.wv_ActivityNews.setVisibility(View.INVISIBLE);
		this.panel.ll_ActivityNewsConnetFailHint.setVisibility(View.VISIBLE);
		this.panel.activity.showToast(R.string.hint_Disconnect);
	}

	@Override
	public final void onPageIsFinish(String url) {
	}

	@Override
	public final void onPageLoadDone(WebView webView, String url) {
		panel.wv_ActivityNews.setVisibility(View.VISIBLE);
		panel.ll_ActivityNewsConnetFailHint.setVisibility(View.GONE);
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		Log.d(getClass().getName(), "onReceivedError............");
		// The web view passed in is hidden fully, while the panel's own web view is only made
		// invisible; if they are the same view, the later call leaves it invisible.
		webView.setVisibility(View.GONE);
		panel.wv_ActivityNews.setVisibility(View.INVISIBLE);
		panel.ll_ActivityNewsConnetFailHint.setVisibility(View.VISIBLE);

		Log.d(getClass().getName(), "onReceivedError() , errorCode = " + errorCode + " , description = " + description);
	}

	@Override
	public final void onVerifyFailed(String url) {
	}
}
