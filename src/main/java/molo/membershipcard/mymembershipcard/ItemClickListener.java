/*
 * Toggles a member in the activity's shared selectedMembers set when an application row is tapped.
 * It then refreshes the activity's selection display and redraws the rows so the masks and rings
 * match.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import gs.molo.moloapp.database.BaseVipCardMember;

final class ItemClickListener implements View.OnClickListener {
    final ApplyMemberAdapter adapter;

    ItemClickListener(ApplyMemberAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        ApplyViewHolder holder = (ApplyViewHolder) v.getTag();
        BaseVipCardMember member = holder.member;

        if (!this.adapter.activity.selectedMembers.contains(member)) 
        {
            // At the cap of 100, a tap on an unselected row returns early and skips the refresh.
            // Removing one member first frees the slot again.
            if (this.adapter.activity.selectedMembers.size() >= 100)
            {
                return;
            }
            else
            {
                this.adapter.activity.selectedMembers.add(member);
            }
        } else this.adapter.activity.selectedMembers.remove(member);

        this.adapter.activity.updateSelection();
        this.adapter.notifyDataSetChanged();
    }
}
