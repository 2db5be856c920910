/*
 * Hosts a web view for the treasure box page; the page URL arrives through the TreasureBoxListener
 * callback after SessionCache.requestUrl is called. onCreate builds the layout and web settings.
 * Online, it starts loading and requests the URL; offline, it shows the error bar instead. The
 * listener is registered only between onResume and onPause. Load errors replace the web view with
 * an error bar and retry button, and a five-minute error count is stored in preferences.
 * TreasureBoxWebViewClient and TreasureBoxRetryListener read and change fields such as retryCount,
 * reloadRequested, errorLayout and webView directly.
 */
package molo.treasurebox;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.treasurebox.SessionCache;
import gs.molo.moloapp.dispatch.treasurebox.callback.TreasureBoxListener;

import java.util.Date;

import molo.Data.Extra.AppHelper;
import molo.gui.utils.ErrorCodePopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

public class TreasureBoxActivity extends moloProcActivity implements TreasureBoxListener,
		DialogDismissListener {
	public Dialog dialog;
	TreasureBoxActivity self;
	SessionCache sessionManager;
	
	private FrameLayout contentView;
	WebView webView;
	private WebViewClient webViewClient;
	private WebSettings webSettings;
	private ErrorCodePopup dialogHelper;
	
	LinearLayout errorLayout;
	private TextView errorText;
	private Button retryButton;
	/**
	 * Incremented by the web view client on each re-authentication attempt; the client stops
	 * retrying once it reaches 5, and nothing in this class resets it.
	 */
	int retryCount = 0;
	private final int maxRetryCount = 5;
	/**
	 * Set by the web view client when a load error occurs, so a later page finish leaves the error
	 * bar up; only reloadPage clears it.
	 */
	boolean reloadRequested = false;
	private String url = "";
	private final static String LOG_TAG = "molo.treasurebox.TreasureBoxActivity";
	private int errorCount = 0;
	/**
	 * Start of the current error window, in milliseconds from Date.getTime. onLoadError reloads it
	 * and errorCount from preferences and saves both back there.
	 */
	private long firstErrorTime = 0;
	// 限定在5分鐘內
	private int errorWindowMillis = 300000;// ms

	/**
	 * 重設 reloadRequested 旗標
	 */
	public final void reloadPage() {
		Log.i(LOG_TAG, "reload()............");
		reloadRequested = false;
	}

	/**
	 * 設定網頁被截取發生錯誤時的提示訊息
	 * 
	 * @param status
	 *            String 提示訊息
	 */
	public final void showErrorStatus(String status) {
		Log.i(LOG_TAG, "SetErrorStatus()............");
		// The error bar and the web view are shown alternately.
		errorLayout.setVisibility(View.VISIBLE);// 顯示error訊息列
		errorText.setText(status);
		webView.setVisibility(View.GONE);
		stopLoading();
	}

	@Override
    public final void onLoadError(int errorCode) {
        final String errorMessage = AppUtils.getStringById(errorCode);
        Log.e(LOG_TAG, "錯誤代碼：" + errorMessage);
        errorCount = (Integer) AppHelper.loadPreference(self, "ErrorPreferencesTreasureBox", 0, "errorNum", 0, 2);
        firstErrorTime = (Long) AppHelper.loadPreference(self, "ErrorPreferencesTreasureBox", 0, "fristErrorTime", (long) 0, 3);
        // A new window starts when no error is stored yet or the window began more than 300000 ms
        // ago. For example, a first error at t=0 and another at t=400000 resets the count to 0
        // before it is incremented to 1.
        Date currentTime = new Date();
        // error計數
        if (firstErrorTime == 0 || errorCount == 0 || currentTime.getTime() - firstErrorTime > errorWindowMillis) {
            // 將第一次時間記錄起來
            firstErrorTime = currentTime.getTime();
            AppHelper.savePreference(self, "ErrorPreferencesTreasureBox", 0, "fristErrorTime", firstErrorTime, 3);
            errorCount = 0;
        }
        errorCount++;
        // The count goes back to 0 on the fourth error in a window, so the stored value cycles 1,
        // 2, 3, 0, and a stored 0 makes the next error start a new window.
        if (errorCount >= 4)
            errorCount = 0;
        stopLoading();
        showErrorStatus(getString(R.string.hint_Disconnect2));
        AppHelper.savePreference(self, "ErrorPreferencesTreasureBox", 0, "errorNum", errorCount, 2);
    }

	@Override
	public final void setWebViewUrl(String url) {
		// Hides the error bar and loads the URL. The null checks cover a callback that comes
		// before onCreate has looked up the views.
		this.url = url;
		Log.d(LOG_TAG, "SetWebViewURL(),URL = " + this.url);
		// set up visibility
		if (errorLayout != null) {
			errorLayout.setVisibility(View.GONE);
		}
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(this.url);
		}
	}

	@Override
	public void dialogDissmiss() {
		dialog.dismiss();
	}

	View.OnClickListener retryListener = new TreasureBoxRetryListener(this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		// self is assigned first because the dialog, the dialog helper, the preference calls and
		// the retry listener all use it as the Context.
		dialog = new Dialog(self, R.style.dialog);
		dialogHelper = new ErrorCodePopup(self, getString(R.string.system_Msg2), this);
		sessionManager = OfflineService.serviceLocator.getListDataHub().getListModule();

		contentView = (FrameLayout) getLayoutInflater().inflate(R.layout.treasurebox_activity, null);

		((TextView) contentView.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.title_MyTreasureBox));

		webView = (WebView) contentView.findViewById(R.id.wv_Explorer);
		errorLayout = (LinearLayout) contentView.findViewById(R.id.ll_ConnetFailHint);
		errorText = (TextView) contentView.findViewById(R.id.tv_ErrorMsg);
		retryButton = (Button) contentView.findViewById(R.id.btn_Retry);
		retryButton.setOnClickListener(retryListener);
		// 加上TreasureBoxWebViewClient來讓webView再選取互動時，能截取到相應的動作
		webViewClient = new TreasureBoxWebViewClient(this);

		webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);// 設定js可執行狀態
		
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		webSettings.setSupportZoom(false);// 設定webView是否支援縮放
		webSettings.setBuiltInZoomControls(false);// 設定webView是否該顯示內建的縮放工具
		webSettings.setNeedInitialFocus(false);// 設定當webView載入網頁後是否需要focus
		
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用快取資料

		// Scale 1, together with the wide viewport and overview mode, lets the page zoom out to
		// fit the screen width.
		webView.setInitialScale(1);

		webView.setWebViewClient(webViewClient);
		// 將下方的errorLayout隱藏起來
		errorLayout.setVisibility(View.GONE);

		// 防disconnecting
		if (AppHelper.isNetworkAvailable(self)) {
			// The loading state started here is ended by stopLoading, which is called from
			// onPageFinished, onLoadError and showErrorStatus.
			startLoading();
			SessionCache.requestUrl();
		} else {
			errorLayout.setVisibility(View.VISIBLE);
		}
		setView(contentView);
	}

	@Override
	protected void onPause() {
		// Because the listener is removed in onPause, URL and error callbacks that come while the
		// activity is paused do not reach it.
		sessionManager.removeListener(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sessionManager.addListener(this);
	}
}
