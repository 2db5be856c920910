/*
 * Declares the callbacks a chat room screen receives: its room and messages loading, searches and
 * search positions, message selection, friends being added, blocked or unblocked, lock,
 * notification and network state, and errors as int codes. As a ChatEventListener, an
 * implementation can sit in the listener lists that the hub modules keep.
 */
package gs.molo.moloapp.dispatch.chat.listener;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.image.NetworkImageView;

import java.util.List;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.ser.model.ChatUser;

/**
 * The chat room screen: the room, its messages, searches in them, and the state around the room.
 */
public interface ChatUiListener extends ChatEventListener {
    void onError(int error);

    /**
     * The list is raw, so its element type is not fixed here and implementations must cast what
     * they read; the same holds for the other List parameters.
     */
    void onUsersUnblocked(List moloIds);

    void onMessagesLoaded(String roomId, LazyList list);

    void onSearchResult(LazyList list);

    void onOlderMessagesLoaded(ChatMessage msg, int position);

    void onRoomUpdated();

    void showMemberMenu(ChatUser chatUser, int limitSec);

    void onMessagesSelected(List messageList);

    void onRefreshList();

    void onRequestDone();

    void onMessagesChanged();

    void loadDefaultAvatar(NetworkImageView view);

    void onSearchIndexFound(int position);

    void enterRoom(String listData);

    void onNewMessage(String roomId, long timeStamp);

    void onPassLockChecked(boolean isPassLock, String chatId);

    void onNotifySettingChanged(boolean isConnect);

    void onFriendAdded(int mode, ChatUser chatUser);

    void updateNetworkBar(boolean state);

    void onFileMissing();

    void onRoomLoaded(ChatRoomItem room);

    void onFriendsBlocked(List groupMemberList);

    void onDataAdded();
}
