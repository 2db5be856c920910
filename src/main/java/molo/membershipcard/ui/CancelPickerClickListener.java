/*
 * Cancel button of the member picker: it notifies the listener, then empties the panel's selection
 * so the next use starts with none.
 */
package molo.membershipcard.ui;

import android.view.View;

final class CancelPickerClickListener implements View.OnClickListener {

	final MemberPickerPanel panel;

	CancelPickerClickListener(final MemberPickerPanel contextIn) {
		panel = contextIn;
	}

	@Override
	public final void onClick(final View v) {
		panel.listener.onCancel();
		panel.selectedMembers.clear();
	}

}
