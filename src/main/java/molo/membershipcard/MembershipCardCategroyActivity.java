/*
 * Shows the store-card category page in a web view. The page address is built from the category id
 * in the "BUNDLE" extra, or 0 when there are no extras. refreshPage loads it only when the network
 * is available; otherwise it replaces the web view with the connection-failure hint. The retry and
 * category buttons share one listener, and the web view and chrome listeners receive this
 * activity.
 */
package molo.membershipcard;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.webview.MoCardWebView;

/**
 * Subscribing to store cards by category: the category web page, with a retry hint when it cannot
 * load. The page closes the screen when it reports itself done.
 */
public class MembershipCardCategroyActivity extends moloProcActivity {
	Activity activity;
	Dialog dialog;
	MoCardWebView webView;
	View connectFailHint;
	String url;

	final void refreshPage() {
		// Without a network no request is made and the loading indicator is not started.
		if (AppHelper.isNetworkAvailable(activity)) {
			connectFailHint.setVisibility(View.GONE);
			webView.loadUrl(url);
			startLoading();
		} else {
			showConnectFailHint();
		}
	}

	final void openCategory() {
		Bundle extras = getIntent().getExtras();
		url = OfflineService.dataModel.fileManagerHub.getRenamer().buildUserUrl("category",
				extras == null ? 0 : extras.getInt("BUNDLE"));
		refreshPage();
	}

	final void showTab() {
		webView.setVisibility(View.VISIBLE);
		connectFailHint.setVisibility(View.GONE);
	}

	final void showConnectFailHint() {
		// INVISIBLE rather than GONE keeps the web view's space in the layout while the hint is
		// shown.
		webView.setVisibility(View.INVISIBLE);
		connectFailHint.setVisibility(View.VISIBLE);
	}

	final void finishError() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		dialog = new Dialog(this, R.style.dialog);
		View layout = getLayoutInflater().inflate(R.layout.membershipcard_category_activity, null);
		webView = (MoCardWebView) layout.findViewById(R.id.wv_Explorer);
		webView.setWebViewListener(new CategoryWebViewListener(this));
		webView.setChromeListener(new CategoryChromeClient(this));
		connectFailHint = layout.findViewById(R.id.ll_ConnetFailHint);
		CategoryClickListener clickListener = new CategoryClickListener(this);
		layout.findViewById(R.id.btn_Retry).setOnClickListener(clickListener);
		layout.findViewById(R.id.btn_catagory).setOnClickListener(clickListener);
		setView(layout);
		openCategory();
	}
}
