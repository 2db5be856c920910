/*
 * Saves the display size once. When either stored dimension is still 0 and both current metrics
 * exceed 100 pixels, it sets OfflineService's screen fields and stores them. For example, stored
 * 0×0 with metrics of 1080×1920 stores both, while stored 720×1280 leaves everything untouched,
 * including the static fields.
 */
package molo.main;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;

final class ScreenSizeSaver implements Runnable
{
	final MainActivity mainActivity;
	
	ScreenSizeSaver(MainActivity a){
		mainActivity = a;
	}
	
	@Override
	public final void run()
	{
		int savedWidth = (Integer)AppHelper.loadPreference(OfflineService.instance, "MoloApp", 1, "ScreenWidth", 0, 2);
		int savedHeight = (Integer)AppHelper.loadPreference(OfflineService.instance, "MoloApp", 1, "ScreenHeight", 0, 2);
		if (((savedWidth == 0) || (savedHeight == 0)) && (mainActivity.displayMetrics.widthPixels > 100) && (mainActivity.displayMetrics.heightPixels > 100))
		{
			OfflineService.screenHeight = mainActivity.displayMetrics.heightPixels;
			OfflineService.screenWidth = mainActivity.displayMetrics.widthPixels;
			AppHelper.savePreference(OfflineService.instance, "MoloApp", 1, "ScreenWidth", OfflineService.screenWidth, 2);
			AppHelper.savePreference(OfflineService.instance, "MoloApp", 1, "ScreenHeight", OfflineService.screenHeight, 2);
		}
	}
}
