/*
 * Handles per-row remove and re-invite. It wraps the member stored in the clicked view's tag in a
 * one-element list and routes it through the same presenter paths as the bulk buttons, leaving the
 * shared selection alone.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import gs.molo.moloapp.database.BaseVipCardMember;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;

final class MemberRowActionListener implements View.OnClickListener {


	final MemberListAdapter adapter;

	MemberRowActionListener(MemberListAdapter paramDataAdapter) {
		this.adapter = paramDataAdapter;
	}

	@Override
	public final void onClick(View view) {
		List<BaseVipCardMember> list = new ArrayList<>();
		// Here the tag must be the member itself, unlike the check listener, whose tag is a
		// holder.
		list.add((BaseVipCardMember) view.getTag());
		switch (view.getId()) {
		case R.id.btn_remove:
			adapter.controller.showRemoveDialog(list);
			break;
		case R.id.btn_reInvite:
			adapter.controller.activity.startLoading();
			adapter.controller.memberStateService.requestReInvite(list);
			break;
		default:
			break;
		}
	}
}
