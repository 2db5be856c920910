package gs.molo.moloapp.model;

import com.bumptech.glide.load.engine.executor.Prioritized;

import gs.molo.moloapp.sync.ChatroomMsgSyncMission;
import gs.molo.moloapp.sync.ChatroomReadSyncMission;

import molo.DataStructure.ChatRoomItem;

/**
 * 11038: syncs the messages and read times of the room asked for last (pendingRoomId), then lets
 * the next request schedule a new task.
 */
final class RoomSyncTask implements Runnable, Prioritized {
	final ChatManager manager;
	final String roomId;

	RoomSyncTask(ChatManager manager, String roomId) {
		this.manager = manager;
		this.roomId = roomId;
	}

	@Override
	public final int getPriority() {
		return 5;
	}

	@Override
	public final void run() {
		String target;
		synchronized (manager) {
			target = manager.pendingRoomId != null ? manager.pendingRoomId : roomId;
			manager.syncScheduled = false;
		}
		ChatRoomItem room = manager.getChatRoom(target);
		if (room == null) {
			return;
		}
		manager.executor.submit(new ChatroomMsgSyncMission(target, room.getMsgNotifyTime(), manager.executor, manager));
		manager.executor.submit(new ChatroomReadSyncMission(target, room.getReadNotifyTime(), manager.executor, manager));
	}
}
