/*
 * Stores the popup's selected index as selectedVoipAlarmIndex. It passes that raw index, not a
 * mapped id, to the presenter's setVoipAlarm. NotificationSyncListener later sends the same value.
 */
package molo.setting;

import android.view.View;

final class NotificationSwitchListener implements View.OnClickListener {
    final SettingsNotificationsActivity activity;

    NotificationSwitchListener(SettingsNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedVoipAlarmIndex = activity.alarmPopup.choices.selectedIndex;
        activity.presenter
                .setVoipAlarm(activity.selectedVoipAlarmIndex);

    }
}
