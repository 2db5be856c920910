/*
 * Handles the apply-member list's buttons by view id: agree and reject pass the activity's
 * checkedMembers to agreeApply or rejectApply, select-all calls selectAll, and any other id is
 * ignored.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import molo.molo.R;

final class ApplyMemberClickListener implements View.OnClickListener {
	final ApplyMemberListActivity activity;

	ApplyMemberClickListener(ApplyMemberListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Agree:
			this.activity.agreeApply(this.activity.checkedMembers);
			break;
		case R.id.btn_notAgree:
			this.activity.rejectApply(this.activity.checkedMembers);
			break;
		case R.id.btn_selectall:
			activity.selectAll();
		}
	}
}
