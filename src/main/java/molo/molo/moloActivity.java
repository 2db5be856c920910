/*
 * Base screen that inflates molo_display_panel, puts subclass views into ll_Content through
 * setView, and shows an update bar whose visibility follows DataManager.networkAvailable. Between
 * onResume and onPause it is a PageController listener and has the update broadcast receiver
 * registered. A child's result code 6 or 4 is passed up by finishing with the same code, so a
 * chain of screens started for a result closes together. Dismissing the logout dialog starts that
 * chain with 6. isResult decides in onResume whether the pass-code screen opens.
 */
package molo.molo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import molo.passlock.InputPassActivtiy;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.dialog.DialogDismissListener;
import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.handler.PageController;
import gs.molo.moloapp.dispatch.page.callback.ActivityCallback;
import gs.molo.moloapp.model.DataManager;

public class moloActivity extends baseActivity implements ActivityCallback, DialogDismissListener {

	public static String LOCAL_CLASS_NAME;
	public final static int FLAG_molocome = 999;		 // 跳回來呼叫 onActvityResult的 Flag 

	PageController controller;  // Controller
	public boolean isResult = true;	// 前一個Activity 是否有回傳的Flag
	Activity activity;

	// UpdataHint
	IntentFilter intentFilter_moloActivtiy = new IntentFilter();
	BroadcastReceiver broadcastReceiver_moloActivtiy = new UpdateHintReceiver(moloActivity.this);

	FrameLayout molo_display_panel;
	LinearLayout ll_Content;
	/**
	 * Static so the static checkVersion and getCheckVersionLayoutHeight can reach it; it holds the
	 * bar of the most recently resumed moloActivity.
	 */
	static LinearLayout ll_broadcast_message;

	/**
	 * Needs some moloActivity to have run onCreate first, because it reads the static bar.
	 * measure(0, 0) passes UNSPECIFIED specs, so the bar's natural height is known before layout.
	 */
	public static void checkVersion(){											
		if(DataManager.networkAvailable){
			ll_broadcast_message.setVisibility(View.VISIBLE);
			ll_broadcast_message.measure(0, 0);
		}else{
			ll_broadcast_message.setVisibility(View.GONE);
		}
	}

	public static int getCheckVersionLayoutHeight(){
		// Reports 0 while no update is offered, matching the bar being GONE.
		if(DataManager.networkAvailable){
			return ll_broadcast_message.getMeasuredHeight();

		}else
			return 0;
	}

	AlertPopup alertPanel;
	Dialog openDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		activity = this;
		// The PageController is found through OfflineService.serviceLocator, so that locator must
		// be set before any moloActivity is created.
		controller = (PageController) ((ModuleDispatcher) OfflineService.serviceLocator
				.findComponent(ModuleDispatcher.class)).findComponent(PageController.class);	

		LOCAL_CLASS_NAME = this.getLocalClassName();

		molo_display_panel = (FrameLayout)getLayoutInflater().inflate(R.layout.molo_display_panel, null);
		ll_Content = (LinearLayout)molo_display_panel.findViewById(R.id.ll_Content);

		ll_broadcast_message = (LinearLayout)molo_display_panel.findViewById(R.id.ll_broadcast_message);
		ll_broadcast_message.setOnClickListener(new MarketLaunchClickListener(this));

		intentFilter_moloActivtiy.addAction("molo.molo.moloActivity");//版本更新廣播
		setContentView(molo_display_panel);
		openDialog = new Dialog(activity, R.style.dialog);
		alertPanel = new AlertPopup(moloActivity.this, moloActivity.this);

	}

	@Override
	public void notifyUpdate() {
		checkVersion();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		switch (resultCode) {
		case 6: { // 子Activity傳回登出
			setResult(resultCode, intent); // 將結果回傳
			finish();
		}
		break;
		case 4: { //移轉到登入
			setResult(resultCode, intent); // 將結果回傳
			finish();
		}
		break;
		default: {
			super.onActivityResult(requestCode, resultCode, intent);
			// An ordinary result marks the pause as expected. Android delivers onActivityResult
			// before onResume, so onResume sees true and skips the pass-code screen.
			isResult = true;
		}
		break;
		}
	}

	@Override
	protected void onPause() {
		controller.removeListener(this);
		super.onPause();
		isResult = false;

		// Pairs with registerReceiver in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(broadcastReceiver_moloActivtiy);
	}

	@Override
	protected void onResume() {
		super.onResume();

		controller.addListener(this);
		PageController.refresh();
		// ask for the pass code when coming back without a result
		if (!isResult && !DataManager.lastError.equals("")) {
			// These flags bring an existing pass-code screen forward instead of stacking a new
			// one; request code 0 returns through onActivityResult.
			Intent i = new Intent(activity,InputPassActivtiy.class);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivityForResult(i, 0);
		}
		// Reassigned on each resume because another moloActivity's onCreate may have overwritten
		// the static after this one was created.
		ll_broadcast_message = (LinearLayout)molo_display_panel.findViewById(R.id.ll_broadcast_message);
		checkVersion();
		registerReceiver(broadcastReceiver_moloActivtiy , intentFilter_moloActivtiy);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}
	@Override
	public void logout(Byte Code) {					
		alertPanel.setMessageRes(R.string.hint_Logout);
		openDialog.setContentView(alertPanel.getPanel());
		// Not cancelable, so the back key and touches outside the dialog do not close it.
		openDialog.setCancelable(false);
		openDialog.show();
	}

	@Override
	public void dialogDissmiss() {
		// Finishes with result 6, which each parent moloActivity passes up in onActivityResult.
		PageController.clear();
		setResult(6);
		finish();
	}


	public void setView(View v){
		// Each call adds one more full-size child to ll_Content and keeps the earlier views.
		ll_Content.addView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}
	/**
	 * Sets the bar without checking networkAvailable; the next checkVersion call, from onResume or
	 * notifyUpdate, overrides it.
	 */
	public void setUpdateHintShow(boolean isShow){
		if(isShow)
			ll_broadcast_message.setVisibility(View.VISIBLE);
		else
			ll_broadcast_message.setVisibility(View.GONE);
	}
}
