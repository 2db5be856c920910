/*
 * Holds one list row's views and member, and keeps that row's check image in step with the panel's
 * selected list.
 */
package molo.membershipcard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseVipCardMember;

import molo.ui.MoloUtils;

final class ViewHolder {

	final MemberAdapter adapter;
	BaseVipCardMember member;
	TextView titleView;
	ImageView checkBox;
	ImageView iconView;
	View sendButton;
	boolean selected;

	ViewHolder(final MemberAdapter contextIn) {
		adapter = contextIn;
		selected = false;
	}

	public final void setSelected(final boolean selectedIn) {
		selected = selectedIn;
		checkBox.setVisibility(View.VISIBLE);
		if (selected) {
			// Checked by molo key so that rebinding an already selected member doesn't add it
			// twice.
			if (!adapter.panel.isSelected(member)) {
				adapter.panel.selectedMembers.add(member);
			}
			MoloUtils.setMembershipRingState(checkBox, true);
		} else {
			adapter.panel.selectedMembers.remove(member);
			MoloUtils.setMembershipRingState(checkBox, false);
		}
	}

}
