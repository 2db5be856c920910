package molo.setting;

import android.content.Intent;
import android.view.View;

/**
 * Settings hub entry: opens the friend settings. The hub refreshes its remind icons when it comes back.
 */
final class FriendListClickListener implements View.OnClickListener {
	final SetActivity activity;

	FriendListClickListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SettingsFriendsActivity.class), 0);
	}
}
