package molo.setting;

import android.content.Intent;
import android.view.View;

/**
 * Settings hub entry: opens the account settings. The hub refreshes its remind icons when it comes back.
 */
final class MyAccountClickListener implements View.OnClickListener {
	final SetActivity activity;

	MyAccountClickListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SettingsAccountActivity.class), 0);
	}
}
