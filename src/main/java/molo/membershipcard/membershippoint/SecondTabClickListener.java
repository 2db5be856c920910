/*
 * Click handler for the second tab: it highlights tab 1 and moves the pager to page 1, so the
 * header and the page stay in step.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
    final MoCardPointActivity activity;

    SecondTabClickListener(MoCardPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.selectTab(1);
        this.activity.viewPager.setCurrentItem(1);
    }
}
