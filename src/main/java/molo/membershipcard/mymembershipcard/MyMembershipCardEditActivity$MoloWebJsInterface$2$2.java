/*
 * Dismisses the dialog before finishing, so it does not outlive its window. It then sets result 2
 * and finishes through the interface's activity field, not through editActivity.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

/**
 * "Yes": the edit is given up (result 2).
 */
class MyMembershipCardEditActivity$MoloWebJsInterface$2$2 implements View.OnClickListener {
	final MyMembershipCardEditActivity$MoloWebJsInterface$2 owner;

	MyMembershipCardEditActivity$MoloWebJsInterface$2$2(MyMembershipCardEditActivity$MoloWebJsInterface$2 owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.jsInterface.editActivity.loadingDialog.dismiss();
		owner.jsInterface.activity.setResult(2);
		owner.jsInterface.activity.finish();
	}
}
