/*
 * Base activity that wraps each screen in a shared root layout with a content area and a broadcast
 * banner, and owns one Dialog reused for the force-update and logout popups. onResume registers
 * this with the page and activity controllers, runs the force-update check and refresh, opens the
 * pass screen when an error is pending, and registers the broadcast receiver; onPause undoes these
 * steps. Result codes 4 and 6 are passed to its caller and finish it, so a stack of such
 * activities unwinds.
 */
package molo.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.ui.ActivityController;
import gs.molo.moloapp.dispatch.handler.PageController;
import gs.molo.moloapp.dispatch.page.callback.ActivityCallback;
import gs.molo.moloapp.dispatch.ui.listener.ForceUpdateListener;
import gs.molo.moloapp.model.DataManager;
import molo.dispatch.ForegroundActivityTracker;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.ConfirmPopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.passlock.InputPassActivtiy;
import molo.resources.AppUtils;

public class baseFragmentActivity extends FragmentActivity implements ForceUpdateListener,ActivityCallback,DialogDismissListener
{
	public FrameLayout rootLayout;
	LinearLayout contentLayout;
	LinearLayout broadcastLayout;
	Activity activity;
	
	PageController friendWatcher;
	ActivityController messageWatcher;
	ConfirmPopup updatePopup;
	AlertPopup logoutPopup;
	Dialog dialog;
	/**
	 * Set when a result other than 4 or 6 arrives and cleared in onPause, so it covers only the
	 * resume that follows that result.
	 */
	boolean activityResultHandled = false;
	
	/**
	 * Gets its single action in onCreate and is reused by each registerReceiver call in onResume.
	 */
	IntentFilter filter = new IntentFilter();  
	
	private boolean dialogShown = false;
	
	BroadcastReceiver messageReceiver = new BroadcastMessageReceiver(this);

	private void updateBanner()
	{
		// Shows the banner only while DataManager.networkAvailable is true; measure(0, 0) passes
		// unspecified specs, so the banner works out its natural size.
		if (DataManager.networkAvailable)
		{
			broadcastLayout.setVisibility(View.VISIBLE);
			broadcastLayout.measure(0, 0);
		} else
		{
			broadcastLayout.setVisibility(View.GONE);
		}
			
	}
	
	public final void showToast(String s)
	{
		Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Result 6 makes a calling baseFragmentActivity finish as well, through its onActivityResult.
	 */
	@Override
	public void dialogDissmiss() {
		PageController.clear();
		this.setResult(6);
		finish();
	}

	@Override
	public void logout(Byte logoutTypeId) {

		// logoutTypeId is not read, so every logout shows the same non-cancelable popup in the
		// shared dialog.
		logoutPopup.setMessageRes(R.string.hint_Logout);
		dialog.setContentView(logoutPopup.getPanel());
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void notifyUpdate() {
		updateBanner();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode picks the branch; requestCode is passed on to super.
		switch(resultCode){
			case 6:
				this.setResult(resultCode,data);
				finish();
				break;
			case 4:
				this.setResult(resultCode,data);
				finish();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				activityResultHandled = true;//下次resume時不再跳出登入提示
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Services start before super.onCreate, and the controller lookups below read
		// OfflineService.serviceLocator.
		OfflineService.instance.initServices();
		super.onCreate(savedInstanceState);
		ForegroundActivityTracker.setCurrent(this,getClass());

		activity = this;
		
		// Both controllers are looked up once here; onResume adds this as their listener and
		// onPause removes it.
		friendWatcher = (PageController)((ModuleDispatcher)OfflineService.serviceLocator.findComponent(ModuleDispatcher.class)).findComponent(PageController.class);
		messageWatcher = (ActivityController)((ModuleDispatcher)OfflineService.serviceLocator.findComponent(ModuleDispatcher.class)).findComponent(ActivityController.class);

		rootLayout = (FrameLayout)activity.getLayoutInflater().inflate(R.layout.molo_display_panel, null);
		
		contentLayout = (LinearLayout)rootLayout.findViewById(R.id.ll_Content);
		broadcastLayout = (LinearLayout)rootLayout.findViewById(R.id.ll_broadcast_message);
		broadcastLayout.setOnClickListener(new BroadcastClickListener(this));
		
		filter.addAction("molo.molo.moloActivity");  //只有持有相同的action的接受者才能接收此廣播
		
		setContentView(rootLayout);
		// One dialog serves every popup, and each show replaces its content view.
		dialog = new Dialog(activity,R.style.dialog);		
		//Dialog跳窗對話視窗
		updatePopup = new ConfirmPopup(activity,AppUtils.getStringById(R.string.btn_closeApp),new CloseAppClickListener(this),AppUtils.getStringById(R.string.btn_toUpdate),new UpdateClickListener(this));
		// Passes this, which implements DialogDismissListener; its dialogDissmiss finishes with
		// result 6.
		logoutPopup = new AlertPopup(activity,this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("baseFragmentActivity","onNewIntent");
	}

	@Override
	protected void onPause() {

		super.onPause();
		dialog.dismiss();//跳窗需收回
		friendWatcher.removeListener(this);
		messageWatcher.removeListener(this);
		// Clears the flag that response_ForceToUpdate sets, so it never stays set across a pause.
		OfflineService.getDataModel().userSession.forceUpdateManager.setUpdateDisabled(false);
		// Clears the foreground record that onCreate and onResume set.
		ForegroundActivityTracker.setCurrent(null,getClass());
		activityResultHandled = false;

		// Must stay paired with registerReceiver in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		this.unregisterReceiver(messageReceiver); // 取消註冊廣播動作
	}

	@Override
	protected void onRestart() {
		
		
		super.onRestart();
		
	}

	@Override
	protected void onResume() {
		
		// Closes any popup left over from before the pause, before the steps below can show new
		// ones.
		dialog.dismiss();
		super.onResume();
		ForegroundActivityTracker.setCurrent(this,getClass());
		friendWatcher.addListener(this);
		messageWatcher.addListener(this);
		ActivityController.checkForceUpdate();
		PageController.refresh();
		
		// For example, if lastError is non-empty and no result has arrived since the last pause,
		// the pass screen starts under request code 0. It is reused if it is already on top and
		// brought forward if it is already in the task. Once it returns a result other than 4 or
		// 6, the flag blocks a second launch on the resume that follows.
		if (!activityResultHandled && !DataManager.lastError.equals(""))
		{
			Intent intent = new Intent(activity, InputPassActivtiy.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(intent,0);
		}

		updateBanner();
		registerReceiver(messageReceiver,filter);//註冊廣播
	}

	/**
	 * Shows the update popup. It cannot be dismissed with the back key, and further update checks are held off
	 * only after the dialog is shown.
	 */
	@Override
	public void response_ForceToUpdate() {
		updatePopup.setMessageRes(R.string.hint_update);
		dialog.setContentView(updatePopup.getPanel());
		dialog.setCancelable(false);//禁用返回鍵
		dialog.show();
		// Set after the dialog is shown; onPause resets it to false.
		OfflineService.getDataModel().userSession.forceUpdateManager.setUpdateDisabled(true);
	}
	
}
