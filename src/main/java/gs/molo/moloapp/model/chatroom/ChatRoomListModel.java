package gs.molo.moloapp.model.chatroom;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.TabSwitchListener;
import gs.molo.moloapp.dispatch.chat.listener.ChatUiListener;
import gs.molo.moloapp.dispatch.event.listener.BackgroundListener;
import gs.molo.moloapp.image.NetworkImageView;

import java.util.List;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.ser.model.ChatUser;

/**
 * Hands the chat model's replies (ChatModule, codes 10xxx and 11xxx) to the chat room screens that
 * listen (ChatUiListener) and to the background screens (BackgroundListener, 11023 / 11024).
 */
public final class ChatRoomListModel extends TabSwitchListener {

	/**
	 * 11004: forwarding queued (true) or refused.
	 */
	public final void applyResult(boolean ok, String text) {
		for (ChatEventListener listener : listeners) {
			if (!(listener instanceof ChatUiListener)) {
				continue;
			}
			if (ok) {
				((ChatUiListener) listener).onRequestDone();
			} else {
				((ChatUiListener) listener).onError(0);
			}
		}
	}

	/**
	 * 11035: the network state changed.
	 */
	public final void downloadRoomPictures(boolean connected) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).updateNetworkBar(connected);
		}
	}

	/**
	 * 11001, 11037: the room's rows are drawn again.
	 */
	public final void findLocalChatrooms() {
		refreshList();
	}

	public final void findOnlineChatrooms() {
		refreshList();
	}

	/**
	 * 11014 (a message stored or changed), 11031 (the room's messages removed): the room's
	 * messages must be read again, as for 11011.
	 */
	public final void loadRoomList() {
		notifyListDataChanged();
	}

	public final void onAllComplete() {
		notifyListDataChanged();
	}

	private void refreshList() {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onRefreshList();
		}
	}

	/**
	 * 11021 and 11026: more data for the open room.
	 */
	public final void initPageSize() {
		dataAdded();
	}

	public final void writeRoomList(List members) {
		dataAdded();
	}

	private void dataAdded() {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onDataAdded();
		}
	}

	/**
	 * 11034: an avatar to show as the default one.
	 */
	public final void loadRoomImage(NetworkImageView view) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).loadDefaultAvatar(view);
		}
	}

	/**
	 * 11011: the read counts changed.
	 */
	public final void notifyListDataChanged() {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onMessagesChanged();
		}
	}

	/**
	 * 11032: every file of the room is done.
	 */
	public final void onAllFilesComplete() {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onRequestDone();
		}
	}

	/**
	 * 10021: users no longer blocked.
	 */
	public final void onMembersJoined(List moloIds) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onUsersUnblocked(moloIds);
		}
	}

	/**
	 * 10017: users now blocked.
	 */
	public final void onMembersLeft(List moloIds) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onFriendsBlocked(moloIds);
		}
	}

	/**
	 * 11030: a message could not be sent, with the error code.
	 */
	public final void onMessageSendFailed(Integer code) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onError(code.intValue());
		}
	}

	/**
	 * 10024: the member asked for, with his role towards the account (0 self, 1 friend, ...): his
	 * popup opens.
	 */
	public final void onUserJoinOrLeave(ChatUser user, Integer role) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).showMemberMenu(user, role.intValue());
		}
	}

	/**
	 * 10028: a friend was added (mode 1) or the request ended otherwise.
	 */
	public final void onUserLeave(Integer mode, ChatUser user) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onFriendAdded(mode.intValue(), user);
		}
	}

	/**
	 * 11007: a new message of the open room and how many messages come before it. The room's
	 * messages are read again, and the grown list shows it or announces it in the banner
	 * (ChatHistoryAdapter.setMessages).
	 */
	public final void readNewMessage(ChatMessage message, Integer position) {
		notifyListDataChanged();
	}

	/**
	 * 11023: the open room, for its background.
	 */
	public final void refreshRoom(ChatRoomItem room) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof BackgroundListener)
				((BackgroundListener) listener).onBackgroundReceived(room);
		}
	}

	/**
	 * 11024: the open room, to send its background.
	 */
	public final void resendRoomMessage(ChatRoomItem room) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof BackgroundListener)
				((BackgroundListener) listener).onBackgroundSend(room);
		}
	}

	/**
	 * 11008: the room just opened.
	 */
	public final void removeRoom(ChatRoomItem room) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onRoomLoaded(room);
		}
	}

	/**
	 * 11006: a new message in a room, with its time.
	 */
	public final void setIps(String roomId, Long time) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onNewMessage(roomId, time.longValue());
		}
	}

	/**
	 * 11013: the messages found by a search.
	 */
	public final void setLazyList(LazyList list) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onSearchResult(list);
		}
	}

	/**
	 * 11029: whether the open room notifies.
	 */
	public final void setReceiveInformation(Boolean notify) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onNotifySettingChanged(notify.booleanValue());
		}
	}

	/**
	 * 11005 and 11039: a room's details or order changed.
	 */
	public final void sortRooms() {
		roomUpdated();
	}

	public final void updateByKey(String roomId) {
		roomUpdated();
	}

	private void roomUpdated() {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onRoomUpdated();
		}
	}

	/**
	 * 11019: the messages of a room.
	 */
	public final void updateLazyList(String roomId, LazyList list) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onMessagesLoaded(roomId, list);
		}
	}

	/**
	 * 11012: the position of a message looked for.
	 */
	public final void updateRoomList(Integer position) {
		for (ChatEventListener listener : listeners) {
			if (listener instanceof ChatUiListener)
				((ChatUiListener) listener).onSearchIndexFound(position.intValue());
		}
	}
}
