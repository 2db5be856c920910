package molo.membershipcard.mymembershipcard;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import molo.molo.R;
import molo.webview.WebViewListener;

/**
 * Shows either the news web view or the connection-failure hint, depending on how the page load
 * ended.
 */
final class NewsWebViewListener implements WebViewListener {
	final ActivityNewsManagement_Panel panel;

	NewsWebViewListener(ActivityNewsManagement_Panel paramActivityNewsManagement_Panel) {
		this.panel = paramActivityNewsManagement_Panel;
	}

	@Override
	public final void onNoInternet() {
		// 4 is View.INVISIBLE, so the web view keeps its layout space while the failure hint
		// shows.
		this.panel.wv_ActivityNews.setVisibility(4);
		this.panel.ll_ActivityNewsConnetFailHint.setVisibility(View.VISIBLE);
		this.panel.activity.showToast(R.string.hint_Disconnect);
	}

	@Override
	public final void onPageIsFinish(String url) {
	}

	@Override
	public final void onPageLoadDone(WebView webView, String url) {
		panel.wv_ActivityNews.setVisibility(View.VISIBLE);
		// 8 is View.GONE.
		panel.ll_ActivityNewsConnetFailHint.setVisibility(8);
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		Log.d(getClass().getName(), "onReceivedError............");
		// Hides the WebView that reported the error, which may differ from the panel's own view.
		webView.setVisibility(8);
		panel.wv_ActivityNews.setVisibility(4);
		panel.ll_ActivityNewsConnetFailHint.setVisibility(View.VISIBLE);

		Log.d(getClass().getName(), "onReceivedError() , errorCode = " + errorCode + " , description = " + description);
	}

	@Override
	public final void onVerifyFailed(String url) {
	}
}
