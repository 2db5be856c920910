/*
 * Supplies the two pages of the points screen. Position 0 is a new send fragment and position 1 a
 * new deduction fragment. getCount is 2, so the pager never asks for the null branch.
 */
package molo.membershipcard.membershippoint;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class PointPagerAdapter extends FragmentStatePagerAdapter {
    final MoCardPointActivity activity;

    public PointPagerAdapter(MoCardPointActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            return new PointSendFragment();
        }
        if (position == 1) {
            return new PointDeductionFragment();
        }
        return null;
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
