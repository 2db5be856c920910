/*
 * Fans out friend settings and contact import events to each listener that implements
 * FriendsCallback, with one method per event kind. Listeners of other types in the list are passed
 * over without being called. Each method only forwards its arguments and keeps no state of its
 * own.
 */
package gs.molo.moloapp.dispatch.friend;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.ChatMessageHub;
import gs.molo.moloapp.dispatch.friend.callback.FriendsCallback;
import gs.molo.moloapp.dispatch.notify.EventModuleBase;

/**
 * The friend settings and the contact import: 20013 the settings, 20014 and 20015 one switch,
 * 20016 the import progress, 20018 the import time, 20020 an error, 20021 whether a sync runs.
 */
public final class EventFeed extends EventModuleBase {

    public EventFeed(ChatMessageHub hub) {
        super(hub);
    }

    /**
     * Sends all the settings in one call: the two add switches, the hidden and blocked lists as
     * strings, and the last import time.
     */
    public final void updateFeed(boolean isAutoAdd, boolean isAllowBeAdd, String hiddenList, String blockedList, long importTime) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof FriendsCallback)
                ((FriendsCallback) listener).onSyncInfo(isAutoAdd, isAllowBeAdd, hiddenList, blockedList, importTime);
        }
    }

    /**
     * The type picks which switch changed; its value is passed on as given, without a check here.
     */
    public final void setFeedEnabled(int type, boolean isOn) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof FriendsCallback)
                ((FriendsCallback) listener).onSettingChanged(type, isOn);
        }
    }

    /**
     * The percentage is forwarded unchanged, so any range check is left to the listener.
     */
    public final void setFeedIndex(int percentage) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof FriendsCallback)
                ((FriendsCallback) listener).onSyncProgress(percentage);
        }
    }

    /**
     * Gives the import time together with whether the import has completed.
     */
    public final void updateFeedItem(long time, boolean isComplete) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof FriendsCallback)
                ((FriendsCallback) listener).onImportTime(time, isComplete);
        }
    }

    /**
     * The reason is an error code that reaches each listener through onError.
     */
    public final void clearFeed(int reason) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof FriendsCallback)
                ((FriendsCallback) listener).onError(reason);
        }
    }

    /**
     * True while a sync runs and false once it stops.
     */
    public final void setFeedVisible(boolean syncing) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof FriendsCallback)
                ((FriendsCallback) listener).onSyncStateChanged(syncing);
        }
    }
}
