/*
 * Sends the alarm choice made earlier. It starts loading, posts message 20005 with the alarm id
 * that alarmIdByIndex maps selectedAlarmIndex to, as a string, and dismisses the popup dialog.
 * selectedAlarmIndex must already be set, as NotificationItemClickListener does.
 */
package molo.setting;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;

final class NotificationSendListener implements View.OnClickListener {
    final SettingsNotificationsActivity activity;

    /**
     * Initializes a new NotificationSendListener.
     */
    NotificationSendListener(SettingsNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startLoading();
        Message message = MessageFactory.create(20005,
                String.valueOf(activity.alarmIdByIndex.get(activity.selectedAlarmIndex)));
        OfflineService.dataModel.postMessage(message);
        activity.popupDialog.dismiss();
    }
}
