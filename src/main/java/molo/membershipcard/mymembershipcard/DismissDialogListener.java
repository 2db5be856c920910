/*
 * Click handler that closes the activity's dialog field, read at click time through the stored
 * activity.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final MyMembershipCardActivity activity;

	DismissDialogListener(MyMembershipCardActivity paramMyMembershipCardActivity) {
		this.activity = paramMyMembershipCardActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.dialog.dismiss();
	}
}
