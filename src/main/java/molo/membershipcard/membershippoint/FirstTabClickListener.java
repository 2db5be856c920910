/*
 * Click handler for the first tab: it highlights tab 0 and moves the pager to page 0, so the
 * header and the page stay in step.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
    final MoCardPointActivity activity;

    FirstTabClickListener(MoCardPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.selectTab(0);
        this.activity.viewPager.setCurrentItem(0);
    }
}
