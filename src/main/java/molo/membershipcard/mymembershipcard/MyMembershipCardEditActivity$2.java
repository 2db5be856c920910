/*
 * On retry, the hint is hidden first and then loadPageOrShowError runs, which may show the hint
 * again.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

class MyMembershipCardEditActivity$2 implements View.OnClickListener {
	final MyMembershipCardEditActivity activity;

	MyMembershipCardEditActivity$2(MyMembershipCardEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.connectFailHint.setVisibility(View.GONE);
		activity.loadPageOrShowError();
	}
}
