package molo.setting;

import android.content.Intent;
import android.view.View;

/**
 * Settings hub entry: opens the profile. The hub refreshes its remind icons when it comes back.
 */
final class UserDataClickListener implements View.OnClickListener {
	final SetActivity activity;

	UserDataClickListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SettingsProfileActivity.class), 0);
	}
}
