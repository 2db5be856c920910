package gs.molo.moloapp.dispatch.friend.callback;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * The friend settings screen: contact import, sync state and the friend settings.
 */
public interface FriendsCallback extends ChatEventListener {
    void onImportTime(long time, boolean isComplete);

    void onSyncStateChanged(boolean syncing);

    void onSyncInfo(boolean isAutoAdd, boolean isAllowBeAdd, String hiddenListString, String blockedListString, long importTime);

    void onSettingChanged(int type, boolean isOn);

    void onError(int reason);

    void onSyncProgress(int percentage);
}
