/*
 * MessageModule calls these with the loaded list, with the changed list, and with any nonzero
 * result code.
 */
package gs.molo.moloapp.dispatch.friendlist.callback;

import gs.molo.moloapp.dispatch.ChatEventListener;

import java.util.List;

/**
 * A screen listing hidden friends.
 */
public interface HiddenListCallback extends ChatEventListener {
    void onListLoaded(List items);

    void onListUpdated(List items);

    void onError(int reason);
}
