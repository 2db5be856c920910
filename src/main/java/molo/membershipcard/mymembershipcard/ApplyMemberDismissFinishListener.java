/*
 * Click handler that dismisses the apply-member list activity's dialog and then finishes that
 * activity, closing the screen behind it.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class ApplyMemberDismissFinishListener implements View.OnClickListener {
	final ApplyMemberListActivity activity;

	ApplyMemberDismissFinishListener(ApplyMemberListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.dialog.dismiss();
		activity.finish();
 	}
}
