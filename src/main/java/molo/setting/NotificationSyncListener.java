/*
 * Posts two messages to the data model on each click. The first is 21004 with no payload, and the
 * second is 20007 with selectedVoipAlarmIndex as a string. It starts no loading and makes no
 * network check.
 */
package molo.setting;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;

final class NotificationSyncListener implements View.OnClickListener {
    final SettingsNotificationsActivity activity;

    NotificationSyncListener(SettingsNotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Message message = MessageFactory.create(21004);
        OfflineService.dataModel.postMessage(message);
        Message voipMessage = MessageFactory.create(20007, String.valueOf(activity.selectedVoipAlarmIndex));
        OfflineService.dataModel.postMessage(voipMessage);
    }
}
