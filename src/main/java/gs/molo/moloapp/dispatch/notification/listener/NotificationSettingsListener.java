package gs.molo.moloapp.dispatch.notification.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

import java.util.HashMap;

/**
 * The notification settings screen: the alarm lists and a lost connection.
 */
public interface NotificationSettingsListener extends ChatEventListener {
    void onAlarmListLoaded(int type, HashMap map, HashMap map1);

    void onDisconnected();
}
