/*
 * Send button on a single row: it wraps that row's member in a new one-element list and passes it
 * to onSendOne, leaving the panel's selection untouched.
 */
package molo.membershipcard.ui;

import android.view.View;

import gs.molo.moloapp.database.BaseVipCardMember;

import java.util.ArrayList;
import java.util.List;

final class SendOneClickListener implements View.OnClickListener {

	final MemberAdapter adapter;
	final BaseVipCardMember member;

	SendOneClickListener(final MemberAdapter adapterIn,
			final BaseVipCardMember memberIn) {
		adapter = adapterIn;
		member = memberIn;
	}

	@Override
	public final void onClick(final View v) {
		final MemberPickerPanel panel = adapter.panel;
		final List send = new ArrayList();
		send.add(member);
		panel.listener.onSendOne(send);
	}

}
