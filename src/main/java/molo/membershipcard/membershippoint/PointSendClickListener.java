package molo.membershipcard.membershippoint;

import android.view.View;

import molo.main.procFragmentActivity;

final class PointSendClickListener implements View.OnClickListener {
    final PointSendFragment fragment;
    final int type;

    /**
     * type is passed to prepareSend in place of a point value, and also as the first argument of
     * requestSendPointAll.
     */
    PointSendClickListener(PointSendFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    /**
     * Progress is shown before the request, and every PointSendClickCallback outcome hides it
     * again.
     */
    @Override
    public final void onClick(View v) {
        ((procFragmentActivity) this.fragment.getActivity()).showProgress();
        PointSendFragment.saveDefaultPoint(this.fragment, this.type);
        this.fragment.memberCard.requestCardInfo(this.type, new PointSendClickCallback(this));
    }
}
