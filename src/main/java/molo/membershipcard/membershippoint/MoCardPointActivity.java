/*
 * Hosts a two-page ViewPager whose pages come from PointPagerAdapter, with two tab buttons above
 * it. Tab clicks and page swipes both go through listeners that hold this activity, and selectTab
 * keeps the tab buttons in step with the shown page. Loading dialogs are routed to the base
 * class's progress display.
 */
package molo.membershipcard.membershippoint;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import molo.main.procFragmentActivity;
import molo.molo.R;

/**
 * My store's point centre: page 0 sends points to members, page 1 keeps my point items.
 */
public class MoCardPointActivity extends procFragmentActivity {
	ViewPager viewPager;
	View sendTab;
	View itemTab;

	/**
	 * Disables the button of the shown page and enables the other. For example, selectTab(1) gives
	 * sendTab enabled and itemTab disabled, so only the page not shown can be tapped.
	 */
	final void selectTab(int tab) {
		sendTab.setEnabled(tab != 0);
		itemTab.setEnabled(tab != 1);
	}

	final void showLoadingDialog() {
		showProgress();
	}

	final void dismissLoadingDialog() {
		hideProgress();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mocard_point_activity);
		sendTab = findViewById(R.id.btn_sendpoint);
		sendTab.setOnClickListener(new FirstTabClickListener(this));
		itemTab = findViewById(R.id.btn_pointitems);
		itemTab.setOnClickListener(new SecondTabClickListener(this));
		viewPager = (ViewPager) findViewById(R.id.vp_point);
		viewPager.setAdapter(new PointPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// The pager opens on page 0, so the send tab starts out disabled.
		selectTab(0);
	}
}
