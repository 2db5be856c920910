package gs.molo.moloapp.dispatch.notification.listener;

import gs.molo.moloapp.data.NotifyData;
import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * The notification settings screen: the settings as a whole and one changed setting.
 */
public interface NotificationSettingsView extends ChatEventListener {
    void onNotifyDataRefreshed(NotifyData notifyData);

    void onSettingChanged(int index, String value);
}
