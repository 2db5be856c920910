/*
 * Click handler that dismisses the apply-member list activity's dialog and leaves the activity
 * open.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class ApplyMemberDismissListener implements View.OnClickListener {
	final ApplyMemberListActivity activity;

	ApplyMemberDismissListener(ApplyMemberListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.dialog.dismiss();
 	}
}
