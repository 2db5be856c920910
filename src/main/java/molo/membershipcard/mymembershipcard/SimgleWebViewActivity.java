/*
 * Shows one web page whose URL and optional title arrive as intent extras, with a retry hint when
 * the page cannot load. loadUrl stores the url, then loads it when the network is up or shows the
 * error state at once. onWebviewLoadDone and onWebviewLoadError swap the web view and the fail
 * hint and stop the loading animation. The activity registers itself as the page's
 * MoloAppInterface, so the page can call the back methods and openImg.
 */
package molo.membershipcard.mymembershipcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import molo.Data.Extra.AppHelper;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.webview.MoCardWebView;
import molo.webview.WebViewListener;

public class SimgleWebViewActivity extends moloProcActivity{
	protected WebViewListener webClient;
	public MoCardWebView wv_Explorer;
	Activity m_Activity = null;
	private View lay_title_bar;
	private TextView tv_title;
	public View ll_ConnetFailHint;
	public TextView tv_ErrorMsg;
	View btn_Retry;
	Dialog m_openDialog;
	boolean isLoadError = false;
	View layout;
	public static final String TAG = "SimgleWebViewActivity";
	String url;

	private void initialWebClient() {
		webClient = new SimpleWebViewListener(this);
		// Registering the activity itself exposes only its @JavascriptInterface methods to the
		// page on current Android versions.
		wv_Explorer.addJavascriptInterface(this, "MoloAppInterface");
		wv_Explorer.setWebViewListener(webClient);
		wv_Explorer.setChromeListener(new SimpleWebChromeClient(this));
	}

	View.OnClickListener clickListener = new WebViewReloadListener(this);

	void loadUrl(String url) {
		// url is stored even when offline, so reload repeats the last requested page.
		this.url = url;
		if (AppHelper.isNetworkAvailable(this)) { // 網路連線
			wv_Explorer.loadUrl(url);
			isLoadError = false;
			startLoading(); // the loading animation stops once the web view has finished loading
		} else {
			onWebviewLoadError();
		}
	}

	final void onWebviewLoadDone() {
		stopLoading();
		wv_Explorer.setVisibility(View.VISIBLE);
		ll_ConnetFailHint.setVisibility(View.GONE);
	}

	final void onWebviewLoadError() {
		stopLoading();
		wv_Explorer.setVisibility(View.GONE);
		ll_ConnetFailHint.setVisibility(View.VISIBLE);
		tv_ErrorMsg.setText(R.string.hint_connentFail);
	}

	final void reload() {
		loadUrl(url);
	}

	/**
	 * A null title hides the title bar, which also changes what onBackPressed does.
	 */
	private void setTitle(String title) {
		if (title != null) {
			lay_title_bar.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		} else {
			lay_title_bar.setVisibility(View.GONE);
		}
	}

	protected void initial() {
		initialWebClient();
		ll_ConnetFailHint.setVisibility(View.GONE);

		// The launching intent must carry extras; the page load starts before the title is
		// applied.
		Bundle extras = getIntent().getExtras();
		String url = extras.getString("URL");
		loadUrl(url);

		String title = extras.getString("Title");
		setTitle(title);

	}

	@JavascriptInterface
	@Override
	public void onBackPressed() {
		// With the title bar visible and no error shown, back goes through onBackPressed(0); with
		// no title, or after an error, the activity simply finishes.
		if (lay_title_bar.getVisibility() == View.VISIBLE
				&& this.ll_ConnetFailHint.getVisibility() != View.VISIBLE) {
			this.onBackPressed(0);
		} else {
			this.finish();
		}
	}

	@JavascriptInterface
	public void onBackPressed(int flag) {
		// A positive flag finishes at once; otherwise WebViewBackRunnable is posted to the UI
		// thread, since the page calls this method from the bridge thread.
		if (flag > 0) {
			finish();
		} else {
			m_Activity.runOnUiThread(new WebViewBackRunnable(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Activity = this;

		layout = getLayoutInflater().inflate(
				R.layout.membershipcard_fillwebview_activity, null);

		wv_Explorer = (MoCardWebView) layout.findViewById(R.id.wv_Explorer);
		// The web view stays hidden until onWebviewLoadDone shows it.
		wv_Explorer.setVisibility(View.GONE);
		ll_ConnetFailHint = layout.findViewById(R.id.ll_ConnetFailHint);

		tv_ErrorMsg = (TextView) layout.findViewById(R.id.tv_ErrorMsg);
		btn_Retry = layout.findViewById(R.id.btn_Retry);
		btn_Retry.setOnClickListener(clickListener);

		lay_title_bar = layout.findViewById(R.id.lay_title_bar);
		tv_title = (TextView) layout.findViewById(R.id.tv_title);

		m_openDialog = new Dialog(this ,R.style.dialog);

		// initial runs before setView and is protected, so a subclass can change how the page is
		// set up.
		initial();
		setView(layout);
	}

	@JavascriptInterface
	public void openImg(String url) {
		Intent intent = new Intent(this, EventImageActivity.class);

		Bundle data = new Bundle();
		data.putString("URL", url);
		intent.putExtras(data);

		startActivity(intent);
	}
}
