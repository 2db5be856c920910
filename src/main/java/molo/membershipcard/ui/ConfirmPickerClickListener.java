/*
 * Confirm button of the member picker. The listener receives the panel's live selection list,
 * which is cleared as soon as onConfirm returns, so the listener must copy whatever it keeps.
 */
package molo.membershipcard.ui;

import android.view.View;

final class ConfirmPickerClickListener implements View.OnClickListener {

	final MemberPickerPanel panel;

	ConfirmPickerClickListener(final MemberPickerPanel contextIn) {
		panel = contextIn;
	}

	@Override
	public final void onClick(final View v) {
		panel.listener.onConfirm(panel.selectedMembers);
		panel.selectedMembers.clear();

	}

}
