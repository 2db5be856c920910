/*
 * Hosts the add-news page in a MoCardWebView and registers itself with the page script under the
 * name MoloAppInterface. WebView calls these script methods off the UI thread, so each one posts
 * its work with runOnUiThread. request_Uri stores the page's slot index and shows a two-item
 * chooser. onActivityResult later answers that same slot with a success or failure runnable,
 * depending on whether the result is RESULT_OK. onCreate ends by clicking its own retry button, so
 * the first load takes the same path as a user's retry.
 */
package molo.membershipcard.mymembershipcard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.webview.MoCardWebView;

/**
 * The add-news web form of my store. The page keeps a draft through saveActive/loadActive, asks
 * for media with request_Uri and closes itself with RV=1 or RV=2.
 */
public class AddNewActivityNewsActivity extends moloProcActivity {
	AddNewActivityNewsActivity activity;
	View ll_ConnetFailHint;
	String url = "";
	MoCardWebView wv_Explorer;
	Dialog m_openDialog;
	MembershipUrlHelper m_webManager;
	/**
	 * Slot named in the most recent request_Uri. Only one is kept, so a second request made before
	 * a result arrives replaces the first.
	 */
	int uriIndex;

	@JavascriptInterface
	public void loadActive() {
		runOnUiThread(new LoadActiveRunnable(this));
	}

	@JavascriptInterface
	public void saveActive(String draft) {
		runOnUiThread(new SaveActiveRunnable(this, draft));
	}

	@JavascriptInterface
	public void request_Uri(int index) {
		uriIndex = index;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The two items are offered in this order (photo first, album second), and
				// MediaTypeClickListener receives the chosen position.
				new AlertDialog.Builder(activity).setItems(new String[] { getString(R.string.talking_Photo),
						getString(R.string.select_From_Album2) }, new MediaTypeClickListener(activity)).show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back does not finish the activity directly; it is handed to ClosePageRunnable on the UI
		// thread.
		runOnUiThread(new ClosePageRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_OK, including a cancelled pick, is reported to the
		// page as a failure for the stored slot.
		if (resultCode == RESULT_OK)
			runOnUiThread(new UriResponseTrueRunnable(this, uriIndex));
		else
			runOnUiThread(new UriResponseFalseRunnable(this, uriIndex));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		m_webManager = OfflineService.dataModel.fileManagerHub.getRenamer();
		m_openDialog = new Dialog(this, R.style.dialog);
		View layout = getLayoutInflater().inflate(R.layout.membershipcard_fillwebview_activity, null);
		((TextView) layout.findViewById(R.id.tv_title)).setText(R.string.title_MymoCard);
		wv_Explorer = (MoCardWebView) layout.findViewById(R.id.wv_Explorer);
		// The page reaches loadActive, saveActive and request_Uri through this name, so it must be
		// registered before any page loads.
		wv_Explorer.addJavascriptInterface(this, "MoloAppInterface");
		wv_Explorer.setWebViewListener(new WebViewLoadListener(this));
		wv_Explorer.setChromeListener(new DialogWebChromeClient(this));
		ll_ConnetFailHint = layout.findViewById(R.id.ll_ConnetFailHint);
		View retryButton = layout.findViewById(R.id.btn_Retry);
		retryButton.setOnClickListener(new NetworkCheckClickListener(this));
		setView(layout);
		// Starts the first load through NetworkCheckClickListener, just as a tap on retry would.
		retryButton.performClick();
	}
}
