package molo.membershipcard.mymembershipcard;

import android.content.Intent;
import android.view.View;

import molo.molo.R;

/**
 * Opens the add-news or applicant-list screen. Results come back to activity.self under request
 * codes 2 and 1.
 */
final class MenuClickListener implements View.OnClickListener {

	final MyMembershipCardActivity activity;

	MenuClickListener(MyMembershipCardActivity paramMyMembershipCardActivity) {
		this.activity = paramMyMembershipCardActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_addnewActivityNews:
			Intent localIntent1 = new Intent(activity.self,
					AddNewActivityNewsActivity.class);
			activity.self.startActivityForResult(localIntent1, 2);
			break;
		case R.id.btn_InvestigateMembers:
			Intent localIntent2 = new Intent(activity.self,
					ApplyMemberListActivity.class);
			activity.self.startActivityForResult(localIntent2, 1);
			break;
		default:
			break;
		}
	}
}
