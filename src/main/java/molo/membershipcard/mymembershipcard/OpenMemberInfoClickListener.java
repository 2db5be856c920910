/*
 * Opens MemberInfoActivity for the member that was captured when the row was bound. The member's
 * name, phone, email, moloKey and serviceID go into a Bundle under the keys that MemberFromBundle
 * reads back. The intent is then started from the adapter's activity.
 */
package molo.membershipcard.mymembershipcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gs.molo.moloapp.database.BaseVipCardMember;

final class OpenMemberInfoClickListener implements View.OnClickListener {
    final MemberListAdapter adapter;
    final BaseVipCardMember member;

    OpenMemberInfoClickListener(MemberListAdapter adapter, BaseVipCardMember member)
    {
        this.adapter = adapter;
        this.member = member;
    }

    public final void onClick(View v)
    {
        Intent it = new Intent();
        Bundle bl = new Bundle();
        bl.putString("name", member.getName());
        bl.putString("phone", member.getPhone());
        bl.putString("email", member.getEmail());
        bl.putString("moloKey", member.getMoloKey());
        bl.putInt("serviceID", member.getServiceID());
        it.putExtras(bl);
        // setClass needs a Context, and the adapter's activity supplies it.
        it.setClass(adapter.activity, molo.membershipcard.mymembershipcard.MemberInfoActivity.class);
        adapter.activity.startActivity(it);
    }
}
