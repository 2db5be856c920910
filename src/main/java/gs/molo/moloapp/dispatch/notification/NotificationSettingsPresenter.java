package gs.molo.moloapp.dispatch.notification;

import gs.molo.moloapp.data.NotifyData;
import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.ChatMessageHub;
import gs.molo.moloapp.dispatch.notification.listener.NotificationSettingsListener;
import gs.molo.moloapp.dispatch.notification.listener.NotificationSettingsView;
import gs.molo.moloapp.dispatch.notify.EventModuleBase;

import java.util.HashMap;

import molo.molo.OfflineService;

/**
 * The notification settings: 20001 all of them, 20002-20012 one setting by its code, 20022 the
 * connection lost, 21001 and 21002 the notification sounds and ringtones.
 */
public final class NotificationSettingsPresenter extends EventModuleBase {

    public NotificationSettingsPresenter(ChatMessageHub hub) {
        super(hub);
    }

    /**
     * Plays the notification sound picked in the list, before it is confirmed.
     */
    public final void setRemindStop(Object soundId) {
        OfflineService.dataModel.soundManager.soundList.playSound(((Integer) soundId).intValue());
    }

    /**
     * Plays the ringtone picked in the list once, before it is confirmed.
     */
    public final void setVoipAlarm(int index) {
        OfflineService.dataModel.soundManager.ringtoneList.playRingtone(index, 1);
    }

    public final void applyNotifyData(NotifyData notifyData) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof NotificationSettingsView)
                ((NotificationSettingsView) listener).onNotifyDataRefreshed(notifyData);
        }
    }

    public final void applyNotifySetting(int code, String value) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof NotificationSettingsView)
                ((NotificationSettingsView) listener).onSettingChanged(code, value);
        }
    }

    public final void resetNotifySettings() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof NotificationSettingsListener)
                ((NotificationSettingsListener) listener).onDisconnected();
        }
    }

    public final void applyNotifyMaps(int type, HashMap map, HashMap map1) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof NotificationSettingsListener)
                ((NotificationSettingsListener) listener).onAlarmListLoaded(type, map, map1);
        }
    }
}
