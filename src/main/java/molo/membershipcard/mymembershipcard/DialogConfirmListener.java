/*
 * Handles the confirm button of the remove prompt: it shows the loading state, hands the captured
 * member list to the deleter with the constant 7, then closes the dialog.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import java.util.List;

import molo.molo.OfflineService;

final class DialogConfirmListener implements View.OnClickListener {

	final MemberManagementPresenter presenter;

	final List members;

	DialogConfirmListener(MemberManagementPresenter presenter2, List members) {
		this.presenter = presenter2;
		this.members = members;
	}

	@Override
	public final void onClick(View paramView) {
		this.presenter.activity.startLoading();
		// For the bulk remove button this list is the presenter's own selectedMembers reference,
		// not a copy.
		OfflineService.getDataModel().fileManagerHub.getDeleter().sendMemberList(this.members, 7);
		presenter.confirmDialog.dismiss();
	}
}
