/*
 * Reacts to the member selection dialog. Both send paths read the current pointCopy, save it as
 * the default and submit it for the chosen members. They differ only in the result callback; the
 * one from onConfirm also closes the confirm dialog. Cancel just dismisses that dialog.
 */
package molo.membershipcard.membershippoint;

import java.util.List;

import molo.membershipcard.ui.MemberSelectionListener;

final class PointSendListener implements MemberSelectionListener {
    final PointSendFragment fragment;

    PointSendListener(PointSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSendOne(List lstMember) {
        int point = this.fragment.pointCopy;
        PointSendFragment.saveDefaultPoint(this.fragment, point);
        this.fragment.memberCard.submitMemberPoints(lstMember, point, new PointSendAllResultCallback(this));
    }

    @Override
    public final void onConfirm(List lstMember) {
        int point = this.fragment.pointCopy;
        PointSendFragment.saveDefaultPoint(this.fragment, point);
        this.fragment.memberCard.submitMemberPoints(lstMember, point, new PointSendResultCallback(this));
    }

    @Override
    public final void onCancel() {
        this.fragment.confirmDialog.dismiss();
    }
}
