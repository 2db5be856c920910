package gs.molo.moloapp.sync;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * Reply to the (11,5) request of ChatroomReadSyncMission: the reply is stored in the mission before it is woken; an
 * error only wakes it.
 */
final class ChatroomReadSyncCallback extends PacketListener {
	final ChatroomReadSyncMission mission;

	ChatroomReadSyncCallback(ChatroomReadSyncMission mission) {
		this.mission = mission;
	}

	@Override
	protected final void onError(int error) {
		mission.notifyResponse();
	}

	@Override
	protected final void onResponse(Packet packet) {
		mission.connection = packet;
		mission.notifyResponse();
	}
}
