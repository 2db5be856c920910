package molo.setting;

import android.content.Intent;
import android.view.View;

/**
 * Settings hub entry: opens the notification settings. The hub refreshes its remind icons when it comes back.
 */
final class RemindClickListener implements View.OnClickListener {
	final SetActivity activity;

	RemindClickListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SettingsNotificationsActivity.class), 0);
	}
}
