/*
 * Shows a progress dialog that cannot be dismissed while the sync module runs the user sync, and
 * finishes once the module reports completion. onCreate builds and shows a horizontal 0-100
 * dialog. Each onResume registers this screen as a listener and posts the start message; onPause
 * removes the listener. Progress callbacks move the bar. onSyncDone, or onSyncDoneWithName when
 * retry is true, ends the screen with result 2 carrying shouldInputName and moloid.
 */
package molo.registration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.module.SyncModule;
import gs.molo.moloapp.dispatch.module.listener.SyncListener;
import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.baseActivity;
import molo.resources.AppUtils;

public class LoginSynchronizeActivity extends baseActivity implements SyncListener {
	LoginSynchronizeActivity activity;
	LinearLayout rootLayout;

	SyncModule syncService;
	int progress;
	ProgressDialog progressDialog;
	/**
	 * Stores the latest value and moves the bar; with the maximum of 100, a value of 50 fills half
	 * of it.
	 */
	@Override
	public final void onProgress(int progress) {
		this.progress = progress;
		progressDialog.setProgress( progress );
	}

	@Override
	public final void onSyncDone(boolean shouldSetNickName, long moloId) {
		activity.setResult(2, new Intent().putExtra("shouldInputName", shouldSetNickName).putExtra("moloid",moloId));
		activity.finish();

	}

	/**
	 * When retry is false nothing happens and the screen stays open.
	 */
	@Override
	public final void onSyncDoneWithName(boolean retry, boolean shouldSetNickName, long moloId) {
		if ( retry ){
			activity.setResult(2, new Intent().putExtra("shouldInputName", shouldSetNickName).putExtra("moloid",moloId));
			activity.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	final int stepOne=1;
	final int stepTwo=2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String tag = "molo.registration.SynchronizeActivity";
		Log.i(tag, "onCreate()");

		activity = this;
		syncService = (SyncModule) ((ModuleDispatcher) OfflineService.serviceLocator.findComponent( ModuleDispatcher.class )).findComponent( SyncModule.class );

		rootLayout = (LinearLayout)getLayoutInflater().inflate( R.layout.synchronizeactivity, null );

		( (TextView)rootLayout.findViewById(R.id.tv_title) ).setText(AppUtils.getStringById(R.string.title_Register));


		progress = 0;

		progressDialog= new ProgressDialog(activity);
		progressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
		progressDialog.setProgress( 0 );
		progressDialog.setMax( 100 );
		progressDialog.setTitle(getString(R.string.string_loadingMSG));
		progressDialog.setOnCancelListener( new SyncCancelListener(this));
		progressDialog.setCanceledOnTouchOutside(false);
		// Neither an outside touch nor back closes the dialog, so the user cannot leave before a
		// sync callback finishes the screen.
		progressDialog.setCancelable(false);
		progressDialog.show();



		setContentView(rootLayout);
	}

	@Override
	protected void onDestroy()
	{
		// Dismissed before the activity goes away so the dialog window is not left attached to a
		// destroyed activity.
		progressDialog.dismiss();


		super.onDestroy();

		String tag = "molo.registration.SynchronizeActivity";
		Log.i(tag, "onDestroy()");
	}

	@Override
	protected void onPause()
	{
		syncService.removeListener(this);
		String tag = "molo.registration.SynchronizeActivity";
		Log.i(tag, "onPause()");
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		String tag = "molo.registration.SynchronizeActivity";
		Log.i(tag, "onResume()");
		// The listener is added before the start message is posted, so callbacks for this sync can
		// reach this screen. Because this runs on every resume, a new start message is posted each
		// time the screen returns to the foreground.
		syncService.addListener(this);
		
		// message 15020 starts the user sync
		Message msg = MessageFactory.create( 15020 );
		OfflineService.dataModel.postMessage( msg );		
	}
}
