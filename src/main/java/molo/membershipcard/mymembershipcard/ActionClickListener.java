/*
 * Handles the agree and reject buttons of an application row. It reads the member from the
 * button's tag and wraps it in a one-element list. It then turns the loading state on and off,
 * reloads the adapter's rows, and passes the list to the activity's approve or reject call.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import gs.molo.moloapp.database.BaseVipCardMember;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;

final class ActionClickListener implements View.OnClickListener {
    final ApplyMemberAdapter adapter;

    ActionClickListener(ApplyMemberAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        // ApplyMemberAdapter.getView sets this tag on every bind, so it names the member the row
        // currently shows.
        BaseVipCardMember member = (BaseVipCardMember) v.getTag();
        List<BaseVipCardMember> members = new ArrayList<BaseVipCardMember>();
        members.add(member);
        this.adapter.activity.startLoading();

        switch (v.getId())
        {
            case R.id.btn_Agree:
                this.adapter.activity.stopLoading();
                this.adapter.refresh();
                this.adapter.activity.approveMembers(members);
                break;

            case R.id.btn_notAgree:
                this.adapter.activity.stopLoading();
                this.adapter.refresh();
                this.adapter.activity.rejectMembers(members);
                break;
        }
    }
}
