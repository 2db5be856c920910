/*
 * Refilters the picker's list after each edit of the search box. It keeps the members whose name
 * contains the search text, ignoring case.
 */
package molo.membershipcard.ui;

import android.text.Editable;
import android.text.TextWatcher;

import gs.molo.moloapp.database.BaseVipCardMember;

import java.util.List;

final class SearchTextWatcher implements TextWatcher {

	final MemberPickerPanel panel;

	SearchTextWatcher(final MemberPickerPanel contextIn) {
		panel = contextIn;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		// Refilling the same list object keeps the adapter and the panel sharing it. An empty
		// search matches every member, because contains("") is true.
		panel.filteredMembers.clear();
		String searchTerm = s.toString();
		final MemberAdapter adapter = panel.adapter;

		for(BaseVipCardMember member : (List<BaseVipCardMember>)panel.allMembers)
		{
			if(member.getName().toLowerCase().contains(searchTerm.toLowerCase()))
			{
				panel.filteredMembers.add(member);
			}
		}

		adapter.members = panel.filteredMembers;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}
}
