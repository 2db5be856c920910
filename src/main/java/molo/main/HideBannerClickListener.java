/*
 * Hides the no-connection bar and pushes lastSyncTime one sync interval ahead. ShowPopupRunnable
 * then keeps the bar hidden until that time, for example 60 s later for an interval of 60.
 */
package molo.main;

import android.view.View;

import molo.molo.OfflineService;

final class HideBannerClickListener implements View.OnClickListener
{
	final MainActivity mainActivity;
	
	HideBannerClickListener(MainActivity a){
		mainActivity = a;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		OfflineService.dataModel.lastSyncTime = (System.currentTimeMillis() + OfflineService.dataModel.syncIntervalSeconds * 1000L);
		mainActivity.noInternetBarLayout.setVisibility(View.GONE);
	}
}
