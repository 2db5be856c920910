/*
 * Opens the add-news screen or the member application list from the activity's menu buttons. Each
 * is started for a result with its own request code.
 */
package molo.membershipcard.mymembershipcard;

import android.content.Intent;
import android.view.View;

import molo.molo.R;

final class MenuClickListener implements View.OnClickListener {

	final MyMembershipCardActivity activity;

	MenuClickListener(MyMembershipCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_addnewActivityNews:
			// Code 2 here and 1 below come back in the result callback to tell which screen
			// returned.
			Intent newsIntent = new Intent(activity.self,
					AddNewActivityNewsActivity.class);
			activity.self.startActivityForResult(newsIntent, 2);
			break;
		case R.id.btn_InvestigateMembers:
			Intent applyListIntent = new Intent(activity.self,
					ApplyMemberListActivity.class);
			activity.self.startActivityForResult(applyListIntent, 1);
			break;
		default:
			break;
		}
	}
}
