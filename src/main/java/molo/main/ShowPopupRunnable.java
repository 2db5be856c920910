/*
 * Shows the no-connection bar only when the connection is down and the current time is past
 * lastSyncTime, which the snooze and hide listeners push forward.
 */
package molo.main;

import android.view.View;

import molo.molo.OfflineService;

final class ShowPopupRunnable implements Runnable
{
	final MainActivity mainActivity;
	
	ShowPopupRunnable(MainActivity a){
		mainActivity = a;
	}
	
	@Override
	public final void run()
	{
		long now = System.currentTimeMillis();
		if ((!OfflineService.connection.isConnected()) && (now > OfflineService.dataModel.lastSyncTime)){
			mainActivity.noInternetBarLayout.setVisibility(View.VISIBLE);
		}
	}
}
