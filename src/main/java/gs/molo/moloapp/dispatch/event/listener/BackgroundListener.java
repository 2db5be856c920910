package gs.molo.moloapp.dispatch.event.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

import molo.DataStructure.ChatRoomItem;

/**
 * The chat background screen: a room's background was received or sent.
 */
public interface BackgroundListener extends ChatEventListener {
    void onBackgroundReceived(ChatRoomItem room);

    void onBackgroundSend(ChatRoomItem room);
}
