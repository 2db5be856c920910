/*
 * Copies the popup's selected index into selectedAlarmIndex. It then maps that index through
 * alarmIdByIndex and passes the alarm id to the presenter's setRemindStop.
 * NotificationSendListener later reads the same selectedAlarmIndex.
 */
package molo.setting;

import android.view.View;

/**
 * OnClickListener for notification settings items
 */
final class NotificationItemClickListener implements View.OnClickListener {
    final SettingsNotificationsActivity activity;

    NotificationItemClickListener(SettingsNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedAlarmIndex = activity.alarmPopup.choices.selectedIndex;
        activity.presenter
                .setRemindStop(activity.alarmIdByIndex.get(activity.selectedAlarmIndex));
    }
}
