/*
 * Drives the news web view inside my card screen. The constructor binds the view's listeners and
 * registers this object as the page's JavaScript interface "MoloAppInterface". loadNews builds the
 * list URL for a filter and loads it, and reload repeats the last filter. Page calls arrive
 * through the @JavascriptInterface methods and are posted to the UI thread through the activity.
 * uriIndex ties a media request from the page to the result later reported by
 * onStartActivityForResult.
 */
package molo.membershipcard.mymembershipcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.webview.MoCardWebView;

/**
 * The news tab of my card screen: the web list of my store's news, filtered all / online / offline
 * (ACTION_NONE / ADD / EDIT). The page asks for confirmations, media and the search panel through
 * MoloAppInterface.
 */
public final class ActivityNewsManagement_Panel {
	MyMembershipCardActivity activity;
	MoCardWebView wv_ActivityNews;
	Dialog m_openDialog;
	View viewSelectList;
	View ll_ActivityNewsConnetFailHint;
	View m_flSearchPanel;
	TextView tvTitle;
	String url = "";
	/**
	 * The filter in use; reload uses it to reload the same list.
	 */
	int newsAction = MembershipUrlHelper.ACTION_NONE;
	/**
	 * Set by request_Uri and read when the picked media comes back.
	 */
	int uriIndex;

	ActivityNewsManagement_Panel(MyMembershipCardActivity activity) {
		this.activity = activity;
		m_openDialog = new Dialog(activity, R.style.dialog);
		View root = activity.contentView;
		wv_ActivityNews = (MoCardWebView) root.findViewById(R.id.wv_ActivityNews);
		// The page calls the annotated methods below under the name "MoloAppInterface".
		wv_ActivityNews.addJavascriptInterface(this, "MoloAppInterface");
		wv_ActivityNews.setWebViewListener(new NewsWebViewListener(this));
		wv_ActivityNews.setChromeListener(new ActivityNewsWebChromeClient(this));
		viewSelectList = root.findViewById(R.id.ll_newsSelectList);
		ll_ActivityNewsConnetFailHint = root.findViewById(R.id.ll_ActivityNewsConnetFailHint);
		m_flSearchPanel = root.findViewById(R.id.fl_newsSearch);
		tvTitle = (TextView) root.findViewById(R.id.tv_newsTitle);
		NewsPanelClickListener clickListener = new NewsPanelClickListener(this);
		// The search-title, three filter and retry buttons share one listener.
		for (int id : new int[] { R.id.btn_newsmanager_searchTitle, R.id.btn_showallNews, R.id.btn_showOnline,
				R.id.btn_showOffline, R.id.btn_ActivityNewsRetry })
			root.findViewById(id).setOnClickListener(clickListener);
	}

	final void loadNews(int action) {
		newsAction = action;
		url = OfflineService.dataModel.fileManagerHub.getRenamer().buildUserUrl("newsmanage", action);
		// Hides the connection-failure hint before every load, so it is hidden again on retry.
		ll_ActivityNewsConnetFailHint.setVisibility(View.GONE);
		wv_ActivityNews.loadUrl(url);
	}

	final void reload() {
		loadNews(newsAction);
	}

	/** 0 shows the title and search panels, any other state hides them. */
	final void titlePanelStates(int state) {
		activity.runOnUiThread(new SearchPanelVisibilityRunnable(this, state == 0 ? View.VISIBLE : View.GONE));
	}

	/**
	 * The state argument is unused; ActivityNewsBackRunnable does the work on the UI thread.
	 */
	final void onBackPressed(int state) {
		activity.runOnUiThread(new ActivityNewsBackRunnable(this));
	}

	/** The media the page asked for was picked (RESULT_OK) or not. */
	final void onStartActivityForResult(int resultCode) {
		if (resultCode == Activity.RESULT_OK)
			activity.runOnUiThread(new UriAcceptRunnable(this, uriIndex));
		else
			activity.runOnUiThread(new UriRejectRunnable(this, uriIndex));
	}

	@JavascriptInterface
	public void showConfirm(String noFunction, String yesFunction, String message) {
		// The page's no and yes function names are passed on with the message for the confirm
		// dialog.
		activity.runOnUiThread(new ConfirmDialogRunnable(this, noFunction, yesFunction, message));
	}

	@JavascriptInterface
	public void request_Uri(int index) {
		// The index is stored before the picker opens, so the result can be matched to it later.
		uriIndex = index;
		// WebView calls interface methods on a background thread, so the dialog is posted to the
		// UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Two choices, take a photo or pick from the album, are handled by
				// MediaPickDialogListener.
				new AlertDialog.Builder(activity).setItems(new String[] { activity.getString(R.string.talking_Photo),
						activity.getString(R.string.select_From_Album2) }, new MediaPickDialogListener(ActivityNewsManagement_Panel.this)).show();
			}
		});
	}

	@JavascriptInterface
	public void setSearchPanel(int state) {
		titlePanelStates(state);
	}

	/** The page went back; from its first page the screen closes. */
	@JavascriptInterface
	public void onBackkeyPressed(int isLastPage) {
		if (isLastPage != 0)
			activity.finish();
	}
}
