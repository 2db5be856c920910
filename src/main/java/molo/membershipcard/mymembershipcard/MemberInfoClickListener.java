/*
 * Click handler that asks MemberInfoActivity to open the member edit screen through
 * startEditMyMemberActivity; the clicked view is ignored.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class MemberInfoClickListener implements View.OnClickListener {
    final MemberInfoActivity activity;

    MemberInfoClickListener(MemberInfoActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        this.activity.startEditMyMemberActivity();
    }
}
