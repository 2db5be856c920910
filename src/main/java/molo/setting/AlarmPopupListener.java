package molo.setting;

import android.view.View;

/**
 * Cancel of the sound choice popup: closes it without sending anything.
 */
final class AlarmPopupListener implements View.OnClickListener {
	final SettingsNotificationsActivity activity;

	AlarmPopupListener(SettingsNotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupDialog.dismiss();
	}
}
