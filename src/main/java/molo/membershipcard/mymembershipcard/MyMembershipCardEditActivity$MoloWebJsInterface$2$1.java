/*
 * Only dismisses the edit activity's loadingDialog. The activity keeps running and no result is
 * set, so the user stays on the edit page.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

/**
 * "No": the edit goes on.
 */
class MyMembershipCardEditActivity$MoloWebJsInterface$2$1 implements View.OnClickListener {
	final MyMembershipCardEditActivity$MoloWebJsInterface$2 owner;

	MyMembershipCardEditActivity$MoloWebJsInterface$2$1(MyMembershipCardEditActivity$MoloWebJsInterface$2 owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.jsInterface.editActivity.loadingDialog.dismiss();
	}
}
