/*
 * Same effect as HideBannerClickListener: the bar hides, and ShowPopupRunnable will not show it
 * again until syncIntervalSeconds × 1000 ms have passed.
 */
package molo.main;

import android.view.View;

import molo.molo.OfflineService;

final class SnoozeClickListener implements View.OnClickListener
{
	final MainActivity mainActivity;
	
	SnoozeClickListener(MainActivity a)
	{
		mainActivity = a;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		// The L suffix keeps the multiplication in long arithmetic.
		OfflineService.dataModel.lastSyncTime = (System.currentTimeMillis() + OfflineService.dataModel.syncIntervalSeconds * 1000L);
		mainActivity.noInternetBarLayout.setVisibility(View.GONE);
	}
}
