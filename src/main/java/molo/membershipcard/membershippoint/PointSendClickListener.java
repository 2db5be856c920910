/*
 * Handles the send-to-all button. It shows the activity's progress indicator, saves the amount as
 * the default, then sends the fixed point amount to all members. PointSendClickCallback hides the
 * progress when the request reports back.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

import molo.main.procFragmentActivity;

final class PointSendClickListener implements View.OnClickListener {
    final PointSendFragment fragment;
    final int point;

    /**
     * point is saved as the default amount when asked, and sent to every member.
     */
    PointSendClickListener(PointSendFragment fragment, int point) {
        this.fragment = fragment;
        this.point = point;
    }

    @Override
    public final void onClick(View v) {
        ((procFragmentActivity) this.fragment.getActivity()).showProgress();
        PointSendFragment.saveDefaultPoint(this.fragment, this.point);
        this.fragment.memberCard.requestSendPointAll(this.point, new PointSendClickCallback(this));
    }
}
