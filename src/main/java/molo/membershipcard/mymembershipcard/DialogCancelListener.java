/*
 * Closes the presenter's shared confirmation dialog when the remove prompt's cancel button is
 * clicked, leaving the selection untouched.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

	final MemberManagementPresenter presenter;

	DialogCancelListener(MemberManagementPresenter presenter2) {
		this.presenter = presenter2;
	}

	@Override
	public final void onClick(View paramView) {
		this.presenter.confirmDialog.dismiss();
	}
}
