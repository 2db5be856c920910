/*
 * Reacts to page events of the add-news web view. A finished URL with RV=1 clears the edit token
 * and closes the screen, and RV=2 only closes it. After a load, a non-empty edit token brings up a
 * prompt asking whether to run loadActive. Errors hide the web view and show the retry hint that
 * NetworkCheckClickListener handles.
 */
package molo.membershipcard.mymembershipcard;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.webview.WebViewListener;

final class WebViewLoadListener implements WebViewListener {
	final AddNewActivityNewsActivity activity;
	
	WebViewLoadListener(AddNewActivityNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNoInternet() {
		activity.ll_ConnetFailHint.setVisibility(View.VISIBLE);
		activity.activity.showToast(R.string.hint_Disconnect);
		activity.activity.stopLoading();
	}

	@Override
	public final void onPageIsFinish(String pageUrl) {
		Log.d(getClass().getName(), "onPageFinished(),url = " + pageUrl);
		String resultValue = MembershipUrlHelper.getQueryParam(pageUrl, "RV");
		// A URL without RV, or with any other value, keeps the screen open.
		if (resultValue != null) {
			if (resultValue.equals("1")) { 
				// An empty token makes later onPageLoadDone calls skip the loadActive prompt.
				activity.m_webManager
				.setEditToken("");
				activity.activity.finish();
			} else if (resultValue.equals("2")) {
				activity.activity.finish();
			}
		}
	}

	@Override
	public final void onPageLoadDone(WebView view, String url) {
		Log.d(getClass().getName(), "onPageLoadDone(),url = " + url);
		activity.wv_Explorer.setVisibility(View.VISIBLE);
		if (!activity.m_webManager.getEditToken().equals("")) { // ask whether to call loadActive
			ConfirmPopup m_AlertDialog = null;
			m_AlertDialog = new ConfirmPopup(
					activity.activity, 
					AppUtils.getStringById(R.string.no),
					new DismissDialogListener2(this), 
					AppUtils.getStringById(R.string.yes),
					new LoadActiveListener(this));
			m_AlertDialog.setMessageRes(R.string.hint_message_loadActive);
			activity.m_openDialog.setContentView(m_AlertDialog.getPanel());
			// Not cancelable, so the user must choose No (DismissDialogListener2) or Yes
			// (LoadActiveListener).
			activity.m_openDialog.setCancelable(false);
			activity.m_openDialog.show();
		}
		// Loading stops whether or not the prompt was shown.
		activity.activity.stopLoading();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.d(getClass().getName(), "onReceivedError............");
		view.setVisibility(View.GONE);
		activity.wv_Explorer.setVisibility(View.GONE);
		activity.ll_ConnetFailHint.setVisibility(View.VISIBLE);
		activity.activity.stopLoading();
		Log.d(getClass().getName(), "onReceivedError() , errorCode = " + errorCode + " , description = " + description);
	}

	@Override
	public final void onVerifyFailed(String errorMessage) {
        // Verification failures are only logged; the view and the loading indicator are left as
        // they are.
        Log.e(getClass().getName(), errorMessage);
	}

}
