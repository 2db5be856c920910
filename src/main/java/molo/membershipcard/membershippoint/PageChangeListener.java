/*
 * Keeps the tab header in step with the pager: whenever a page is selected, by swipe or by code,
 * the matching tab is highlighted. Scroll events are ignored.
 */
package molo.membershipcard.membershippoint;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MoCardPointActivity activity;

    PageChangeListener(MoCardPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.selectTab(position);
    }
}
