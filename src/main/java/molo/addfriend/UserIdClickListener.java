/*
 * One listener serves both buttons: it compares the clicked view by identity with the activity's
 * search and add buttons and calls the matching action, and any other view does nothing.
 */
package molo.addfriend;

import android.view.View;

/**
 * Search and add buttons of AddFriendByUserIdActivity.
 */
final class UserIdClickListener implements View.OnClickListener {

	final AddFriendByUserIdActivity activity;

	UserIdClickListener(AddFriendByUserIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == activity.searchButton) {
			activity.search();
		} else if (v == activity.addButton) {
			activity.addFoundUser();
		}
	}
}
