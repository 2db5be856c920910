/*
 * Shows the card-editing web page and connects it to the app. onCreate finds the views, sets the
 * web and chrome listeners, exposes the bridge as MoloAppInterface and loads the card-edit URL
 * when the network is up. Photos taken or picked for the page come back through onActivityResult,
 * are base64-encoded into a data URI and handed to a runnable on the UI thread. The back key is
 * likewise handed to a runnable.
 */
package molo.membershipcard.mymembershipcard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import gs.molo.moloapp.membercard.MembershipCardFacade;
import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ui.FileHelper;
import molo.webview.MoCardWebView;

public class MyMembershipCardEditActivity extends moloProcActivity {

	FrameLayout rootLayout = null;
	LinearLayout.LayoutParams layoutParams = null;
	MyMembershipCardEditActivity activity;
	Button retryButton;
	public LinearLayout connectFailHint = null;
	public TextView errorMsg = null;

	/**
	 * Both are shared with the bridge: the builder shows the photo chooser, and the dialog hosts
	 * the cancel confirmation.
	 */
	AlertDialog.Builder dialogBuilder = null;
	Dialog loadingDialog = null;
	private MembershipUrlHelper urlHolder = null;

	private MembershipCardFacade offlineSession;
	private String url;

	MoCardWebView webView = null;

	private MyMembershipCardEditActivity$MoloWebJsInterface jsInterface = null;

	View.OnClickListener retryClickListener = new MyMembershipCardEditActivity$2(this);

	/**
	 * When offline, the fail hint and a disconnection toast are shown and no load is tried.
	 */
	final void loadPageOrShowError() {
		if (AppHelper.isNetworkAvailable(activity)) {
			webView.loadUrl(url);
		} else {
			connectFailHint.setVisibility(View.VISIBLE);
			activity.showToast(R.string.hint_Disconnect);
		}
	}

	/**
	 * Result code 2 is among the codes the card screen's edit-result handling only logs as not
	 * successful.
	 */
	void cancelEdit() {
		activity.setResult(2);
		activity.finish();
	}

	void onMyCardCreateDone() {
		Log.i("GON", getClass().getName() + ":onMyCardCreateDone:建完卡了哦");
		MembershipCardFacade.addCardListener(new MyMembershipCardEditActivity$1(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			File file = new File(AppConfig.tempImageFile);
			// An album pick (request 2) returns its photo's uri; the photo is copied to the file a
			// camera shot is written to.
			if (requestCode == 2)
				FileHelper.copyUri(this, data.getData(), file);

			// A missing file is only logged, and a read failure only prints its trace; in both
			// cases the page gets no image.
			if (file.exists()) {
				try {
					byte[] bytes = AppHelper.readFileBytes(file);
					// NO_WRAP keeps the base64 text on one line, so the data URI stays a single
					// string; every 3 bytes become 4 characters, so a 30,000-byte photo gives
					// 40,000.
					String encoded = "data:image/jpg;base64,"
							+ Base64.encodeToString(bytes, Base64.NO_WRAP);
					// onActivityResult already runs on the UI thread, so runOnUiThread executes
					// this runnable immediately.
					activity.runOnUiThread(new MyMembershipCardEditActivity$3(this, encoded));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.e(this.getClass().getName(), "file not exist");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called; the runnable decides whether and how the screen closes.
		activity.runOnUiThread(new MyMembershipCardEditActivity$6(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		rootLayout = (FrameLayout) getLayoutInflater().inflate(
				R.layout.membershipcard_fillwebview_activity, null);

		webView = (MoCardWebView) rootLayout.findViewById(R.id.wv_Explorer);
		webView.setVisibility(View.INVISIBLE);
		connectFailHint = (LinearLayout) rootLayout
				.findViewById(R.id.ll_ConnetFailHint);

		errorMsg = (TextView) rootLayout.findViewById(R.id.tv_ErrorMsg);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		retryButton = (Button) rootLayout.findViewById(R.id.btn_Retry);
		retryButton.setOnClickListener(retryClickListener);

		loadingDialog = new Dialog(activity, R.style.dialog);
		dialogBuilder = new AlertDialog.Builder(activity);

		offlineSession = OfflineService.serviceLocator.getPlatformHub().getSessionModule();

		urlHolder = OfflineService.dataModel.fileManagerHub.getRenamer();
		MyMembershipCardEditActivity$4 listener = new MyMembershipCardEditActivity$4(this);

		webView.setWebViewListener(listener);
		webView.setChromeListener(new MyMembershipCardEditActivity$5(this));
		// The bridge receives this activity twice, as the edit activity and as the Activity it
		// posts UI work to, plus the web view so it can answer the page.
		jsInterface = new MyMembershipCardEditActivity$MoloWebJsInterface(this, this, webView);
		webView.addJavascriptInterface(jsInterface, "MoloAppInterface");

		connectFailHint.setVisibility(View.GONE);

		// url must be set before loadPageOrShowError, which loads it.
		url = urlHolder.getCardEditUrl();

		loadPageOrShowError();

		setView(rootLayout);
		activity.startLoading();
	}
}
