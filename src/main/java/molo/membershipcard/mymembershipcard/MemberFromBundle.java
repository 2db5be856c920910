/*
 * Rebuilds a member for MemberInfoActivity from the extras written by OpenMemberInfoClickListener,
 * reading name, phone, email, moloKey and serviceID under the same keys; a missing serviceID reads
 * as 0.
 */
package molo.membershipcard.mymembershipcard;

import android.os.Bundle;

import gs.molo.moloapp.database.BaseVipCardMember;

final class MemberFromBundle extends BaseVipCardMember {
    final MemberInfoActivity activity;

    public MemberFromBundle(MemberInfoActivity activity, Bundle bundle)
    {
        this.activity = activity;
        this.setName(bundle.getString("name"));
        this.setPhone(bundle.getString("phone"));
        this.setEmail(bundle.getString("email"));
        this.setMoloKey(bundle.getString("moloKey"));
        this.setServiceID(bundle.getInt("serviceID"));
    }
}
