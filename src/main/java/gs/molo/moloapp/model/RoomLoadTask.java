package gs.molo.moloapp.model;

import com.bumptech.glide.load.engine.executor.Prioritized;

import gs.molo.moloapp.message.MessageFactory;

import molo.DataStructure.ChatRoomItem;

/**
 * Run when a room opens: its messages go to the screen (11019) and everything up to its last
 * message counts as read. Ahead of the sync missions on ChatManager.executor.
 */
final class RoomLoadTask implements Runnable, Prioritized {
	final ChatManager manager;
	final ChatRoomItem room;

	RoomLoadTask(ChatManager manager, ChatRoomItem room) {
		this.manager = manager;
		this.room = room;
	}

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final void run() {
		String roomId = room.getChatRoomID();
		DataManager.dispatchToService(MessageFactory.create(11019, roomId, manager.database.getSortMsgLazyListByRange(roomId)));
		manager.sendReadTime(roomId, room.getLastMsgTime());
	}
}
