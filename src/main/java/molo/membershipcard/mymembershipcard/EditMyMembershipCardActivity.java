/*
 * Loads the address returned by pageUrl into a moloWebView and keeps it in url. Load failures go
 * to ConnectFailCallback, and the retry button goes to RetryClickListener. Subclasses change which
 * page is shown by overriding pageUrl alone.
 */
package molo.membershipcard.mymembershipcard;

import android.os.Bundle;
import android.view.View;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.webview.moloWebView;

/**
 * The card edit page in a plain web view, with a retry hint when it cannot load.
 */
public class EditMyMembershipCardActivity extends moloProcActivity {
	moloWebView wv_Explorer;
	View ll_ConnetFailHint;
	String url = "";

	/**
	 * Package-private hook, read once in onCreate after the layout is set.
	 */
	String pageUrl() {
		return OfflineService.dataModel.fileManagerHub.getRenamer().getCardEditUrl();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = getLayoutInflater().inflate(R.layout.membershipcard_webview_activity, null);
		wv_Explorer = (moloWebView) layout.findViewById(R.id.wv_Explorer);
		wv_Explorer.setRetryListener(new ConnectFailCallback(this));
		ll_ConnetFailHint = layout.findViewById(R.id.ll_ConnetFailHint);
		layout.findViewById(R.id.btn_Retry).setOnClickListener(new RetryClickListener(this));
		setView(layout);
		// The address is computed each time the activity is created; it is not read from the
		// intent.
		url = pageUrl();
		wv_Explorer.loadUrl(url);
	}
}
