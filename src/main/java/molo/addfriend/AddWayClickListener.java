/*
 * Forwards every click on the hub's buttons to AddFriendActivity.openAddWay, which tells the
 * buttons apart by comparing the clicked view.
 */
package molo.addfriend;

import android.view.View;

/**
 * The hub's three buttons.
 */
final class AddWayClickListener implements View.OnClickListener {

	final AddFriendActivity activity;

	AddWayClickListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openAddWay(v);
	}
}
