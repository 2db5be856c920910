/*
 * Toggles one row's member in the shared selection when its check area is clicked. It finds the
 * member through the view's tag holder, then refreshes the button labels and the list.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import gs.molo.moloapp.database.BaseVipCardMember;

final class MemberCheckListener implements View.OnClickListener {


	final MemberListAdapter adapter;

	MemberCheckListener(MemberListAdapter paramDataAdapter) {
		this.adapter = paramDataAdapter;
	}

	@Override
	public final void onClick(View view) {
		// The clicked view's tag must be a MemberViewHolder, or this cast throws.
		MemberViewHolder holder = (MemberViewHolder) view.getTag();
		BaseVipCardMember member = holder.member;
		if (!adapter.controller.selectedMembers.contains(member)) {
			// selection is capped at 100 members
			if (adapter.controller.selectedMembers.size() >= 100) {
				return;
			}
			adapter.controller.selectedMembers.add(member);
		}
		else {
			adapter.controller.selectedMembers.remove(member);
		}
		adapter.controller.updateButtons();
		adapter.self.notifyDataSetChanged();
	}
}
