/*
 * Tab switch handler: every change of MainActivity's tab redraws the title bars through
 * refreshHeader.
 */
package molo.main;

import android.widget.TabHost;

final class MainTabChangeListener implements TabHost.OnTabChangeListener
{
	final MainActivity mainActivity;

	MainTabChangeListener(MainActivity a)
	{
		mainActivity = a;
	}

	@Override
	public final void onTabChanged(String tabId)
	{
		mainActivity.refreshHeader();
	}
}
