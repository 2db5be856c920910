/*
 * Handles the lookup of a scanned user and carries the point amount to send. Code and text
 * failures are posted to the UI thread through MemberErrorRunnable and MemberFailRunnable.
 */
package molo.membershipcard.membershippoint;

import gs.molo.moloapp.database.BaseVipCardMember;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.ser.model.ChatUser;

final class MemberQueryCallback implements DataCallback{

    final MoCardPointQRCodeCaptureActivity activity;
    final int point;

    MemberQueryCallback(MoCardPointQRCodeCaptureActivity activity, int point) {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public final void onIndex(int code) {
        activity.runOnUiThread(new MemberErrorRunnable(this, code));
    }

    @Override
    public final void onText(String text) {
        activity.runOnUiThread(new MemberFailRunnable(this));
    }

    @Override
    public final void onValue(Object value) {
        // The returned ChatUser becomes a new member record holding only its MoloKey and service
        // ID. queryMember then receives that record with the stored point amount, still on the
        // calling thread.
        ChatUser chatUser = (ChatUser) value;
        BaseVipCardMember member = new BaseVipCardMember();
        member.setMoloKey(chatUser.getMoloKey());
        member.setServiceID(chatUser.getSerivceID());
        MoCardPointQRCodeCaptureActivity.queryMember(activity, member, point);
    }
}
