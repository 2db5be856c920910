/*
 * Shows the game list and answers game events from the remote service. onAttach creates the shared
 * dialog and the games list, and onCreateView builds the list, the adapter and the receivers.
 * onResume registers this listener and the receivers, empties the list and posts a list request;
 * onPause removes those registrations. The loading bar stays visible until a list callback or a
 * failure path hides it. The dialog field is shared with this package's listeners, which put their
 * popups into it, and showErrorDialog replaces it.
 */
package molo.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import gs.molo.moloapp.dispatch.game.RemoteService;
import gs.molo.moloapp.dispatch.game.listener.GameEventListener;
import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.StickerItem;
import molo.ui.MoloUtils;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.ConfirmPopup;
import molo.gui.utils.ErrorCodePopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.main.MainActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

//遊戲列表
public class GamesFragment extends Fragment implements GameEventListener,
		DialogDismissListener {

	private static final int notFoundCode = 404;
	public MainActivity activity;
	public RemoteService remoteService;
	public GameListAdapter adapter;
	/**
	 * Raw list created in onAttach and shared with GameListAdapter, which counts, draws and
	 * refills it; it must exist before the adapter is used.
	 */
	public List games;
	StickerItem selectedItem;
	public Dialog dialog;
	private FrameLayout rootLayout;
	private ListView gameList;
	private int errorCount = 0;
	private long firstErrorTime = 0L;
	private int errorWindowMs = 5 * 60 * 1000;
	/**
	 * Set by StartGameListener just before it asks for the game to start, and read by onGameLaunch
	 * to build the ComponentName.
	 */
	String packageName;
	String activityName;
	ProgressBar loadingBar;
	private ConfirmPopup confirmPopup;
	private ErrorCodePopup errorPopup;
	private NotifyReceiver notifyReceiver;
	private PackageChangeReceiver packageReceiver;
	private IntentFilter actionFilter;
	boolean downloadPending = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = (MainActivity) activity;

		dialog = new Dialog(this.activity, R.style.dialog);
		remoteService = OfflineService.serviceLocator.getListDataHub().getDataModule();
		errorPopup = new ErrorCodePopup(this.activity,
				getString(R.string.system_Msg2), this);

		games = new ArrayList();
	}
  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Built here but registered only in onResume and unregistered in onPause. Unregistering a
		// receiver that was never registered throws IllegalArgumentException, so these calls must
		// stay paired.
		notifyReceiver = new NotifyReceiver(this);
		packageReceiver = new PackageChangeReceiver(this);
		
		actionFilter = new IntentFilter();
		actionFilter.addAction("molo.main.GamesFragment"); 
		    
		rootLayout = (FrameLayout)inflater.inflate(R.layout.gamelist_panel, null);
		loadingBar = (ProgressBar) rootLayout.findViewById(R.id.pb_ListLoading);
		adapter = new GameListAdapter(activity, this);
		gameList = (ListView) rootLayout.findViewById(R.id.lv_GameList);
		gameList.setAdapter(adapter);    
		gameList.setOnItemClickListener(itemClickListener);  
		
		return rootLayout;
	}

	// 設定List是否可用
	public final void setListEnabled(boolean flag) {
		// gameList is null until onCreateView has run, so calls before that do nothing.
		if (gameList != null)
			gameList.setEnabled(flag);
	}
 
	@Override
	public void onPause() { 		
		super.onPause();
		
		remoteService.removeListener(this);
		activity.unregisterReceiver(notifyReceiver);
		activity.unregisterReceiver(packageReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
	  
		remoteService.addListener(this);
		activity.registerReceiver(notifyReceiver, actionFilter);
		    
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction("molo.main.GamesFragment");
		filter.addDataScheme("package");
		activity.registerReceiver(packageReceiver, filter);

		// The list is emptied and the loading bar shown before the request is posted, so old
		// entries vanish until new data arrives.
		games.clear();
		adapter.notifyDataSetChanged();
		loadingBar.setVisibility(View.VISIBLE);
		
		Message msg = MessageFactory.create(0x3eb6);
		OfflineService.dataModel.postMessage(msg);		
	}

	// 顯示錯誤訊息
	public final void showErrorDialog(int code) {
		// A new Dialog replaces the shared field, so any later dismiss on dialog closes this alert
		// and not the popup that was showing before.
		dialog = new Dialog(activity, R.style.dialog);
		AlertPopup alertPopup = new AlertPopup(activity, this);
		// Example: 0x13 is 19, so the no-network callers get hint_Disconnect2. Codes 404 and 1
		// have no case, so they show error_Msg followed by ':404' or ':1'.
		switch (code) {
		default:
			alertPopup.setMessageText(AppUtils.getStringById(R.string.error_Msg)
					+ ":" + code);
			break;
		case 19:
			alertPopup.setMessageText(AppUtils
					.getStringById(R.string.hint_Disconnect2));
			break;
		case 33:
			alertPopup.setMessageText(AppUtils
					.getStringById(R.string.diffrent_size));
			break;
		case 34:
			alertPopup.setMessageText(AppUtils
					.getStringById(R.string.save_Space_Not_Enough));
			break;
		case 35:
			alertPopup.setMessageText(AppUtils.getStringById(R.string.hint_Disconnect20)); 
			break;
		case 36:
			alertPopup.setMessageText(AppUtils.getStringById(R.string.hint_Disconnect21));
			break;
		}

		setListEnabled(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(alertPopup.getPanel());
		dialog.show();
	}
	
	// =========================================================================
	// EventListener ===========================================================
	// =========================================================================

	// 點選遊戲後的回應
	@Override
	public final void onGameSelected(StickerItem item, boolean isPlay) {
		if (isPlay) return;
		
		// description is handed to StartGameListener as the package name, and path as the activity
		// name.
		String s = item.description;
		final String activityName = item.path;
			if (item.selected) { // 遊戲已安裝
				// 執行遊戲
				confirmPopup = new ConfirmPopup(activity,
						AppUtils.getStringById(R.string.cancel),
						cancelListener,
						AppUtils.getStringById(R.string.OK),
						new StartGameListener(this, s, activityName, item));
				confirmPopup.setMessageText(AppUtils
						.getStringById(R.string.hint_StartGame));

				dialog.setContentView(confirmPopup.getPanel());
				dialog.setCancelable(false);
				dialog.show();
			} else if (!AppHelper.isNetworkAvailable(activity)) {
				// 遊戲未安裝，網路連不到，提示沒網路
				showErrorDialog(0x13);
			} else {
				// 提示安裝遊戲 有網路
				setListEnabled(false);

				// size decides how an uninstalled game is offered: 1 opens a Google Market prompt,
				// 2 a download prompt, and 0 just re-enables the list disabled above.
				if (item.size == 1) {
					// Google Market
					confirmPopup = new ConfirmPopup(activity,
							AppUtils.getStringById(R.string.cancel),
							cancelListener,
							AppUtils.getStringById(R.string.OK),
							new GoogleMarketListener(this, s));

					confirmPopup.setMessageText(getString(R.string.no_Install_Go_Google));

					dialog.setContentView(confirmPopup.getPanel());
					dialog.setCancelable(false);
					dialog.show();
				} else if (item.size == 0) {
					// No dialog; keep the list usable
					setListEnabled(true);
				} else if (item.size == 2) {
					// 下載遊戲
					confirmPopup = new ConfirmPopup(activity,
							AppUtils.getStringById(R.string.cancel),
							cancelListener,
							AppUtils.getStringById(R.string.OK),
							new ReportConfirmListener(this, item));

					confirmPopup.setMessageText(getString(R.string.no_Install_Go_Download));

					dialog.setContentView(confirmPopup.getPanel());
					dialog.setCancelable(false);
					dialog.show();

				}
			}
	}

	@Override
	// 錯誤處理，連續多次失敗後不再顯示
	public final void onDownloadFailed(StickerItem item, int code) {
		Log.e("molo.main.GamesFragment", "錯誤代碼："
				+ AppUtils.getStringById(code));
	
		
		int t = item.id;
		// Both values are kept per game, in a preference file named ErrorPreferences plus the item
		// id (ErrorPreferences7 for id 7). Each falls back to 0 when unset.
		this.errorCount = ((Integer) AppHelper.loadPreference(this.activity,
				"ErrorPreferences" + t, 0,
				"errorNum", Integer.valueOf(0), 2)).intValue();
		this.firstErrorTime = ((Long) AppHelper.loadPreference(this.activity,
				"ErrorPreferences" + t, 0, "fristErrorTime",
						Long.valueOf(0L), 3)).longValue();

		Date now = new Date();

		// A new window starts when nothing is stored, when the stored count is zero, or when more
		// than errorWindowMs (5 * 60 * 1000 = 300000 ms) has passed since the first error. In that
		// case the start time is saved and the count reset.
		if ((this.firstErrorTime == 0L)
				|| (this.errorCount == 0)
				|| (this.errorWindowMs < now.getTime()
						- this.firstErrorTime)) {
			this.firstErrorTime = now.getTime();
			
			AppHelper.savePreference(this.activity, "ErrorPreferences" + t, 0,
					"fristErrorTime", Long.valueOf(this.firstErrorTime), 3);
			this.errorCount = 0;
		}
		
		// Trace within one window: failures 1, 2 and 3 each show the error dialog. The 4th sets
		// the count back to 0 without a dialog, so the next failure starts a new window and shows
		// the dialog again.
		errorCount += 1;
		if(errorCount >= 4){
			errorCount = 0;
		}
		else{
			showErrorDialog(1);
		}

		AppHelper.savePreference(this.activity, "ErrorPreferences" + t, 0, "errorNum", Integer.valueOf(this.errorCount), 2);
		
		loadingBar.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	// 啟動遊戲
	public final void onGameLaunch(String params, String guid, String otp) {
		// Launching needs both guid and otp to be non-empty; otherwise the start dialog is closed
		// and the generic error 1 is shown.
		if (!TextUtils.isEmpty(otp) && !TextUtils.isEmpty(guid)) {
			try {
				// makeRestartActivityTask gives an intent that starts the component in a new task,
				// clearing that task first. packageName and activityName must already have been
				// set by StartGameListener.
				Intent intent = Intent.makeRestartActivityTask(new ComponentName(packageName, activityName));
				intent.putExtra("guid", MoloUtils.encodeText(guid));
				intent.putExtra("otp", MoloUtils.encodeText(otp));
				intent.putExtra("name", MoloUtils.encodeText(params));
				activity.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				loadingBar.setVisibility(View.GONE);
				showErrorDialog(404);
			}
		} else {
			dialog.dismiss();
			loadingBar.setVisibility(View.GONE);
			showErrorDialog(1);
		}
	}

	@Override
	// 顯示錯誤代碼
	public final void onGameError(int code) {
		showErrorDialog(code);
	}

	@Override
	// 取得遊戲列表
	public final void onGameListLoaded(List games) {
		adapter.setGames(games);
		loadingBar.setVisibility(View.GONE);
	}

	@Override
	// 更新遊戲列表
	public final void onGameListUpdated(List games) {
		setListEnabled(true);
		loadingBar.setVisibility(View.GONE);
		adapter.setGames(games);
		adapter.notifyDataSetChanged();
	}
	

	@Override
	public void dialogDissmiss() {
		// Called by the popups that were given this fragment as their dismiss listener. It closes
		// whatever dialog the shared field now holds and re-enables the list.
		dialog.dismiss();
		setListEnabled(true);
	
		
		
	}
	
	/**
	 * Field initializers run before onCreateView, so both listeners exist by the time the list and
	 * the popups are built.
	 */
	AdapterView.OnItemClickListener itemClickListener = new GameItemClickListener(this);
	View.OnClickListener cancelListener = new CancelPopupListener(this); 
  
 
}
