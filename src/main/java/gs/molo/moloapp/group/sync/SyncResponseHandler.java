package gs.molo.moloapp.group.sync;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * Reply to the (9,44) request of GroupStrangeSyncMission: the reply is stored in the mission before it is woken; an
 * error only wakes it.
 */
final class SyncResponseHandler extends PacketListener {
	final GroupStrangeSyncMission mission;

	SyncResponseHandler(GroupStrangeSyncMission mission) {
		this.mission = mission;
	}

	@Override
	protected final void onError(int error) {
		mission.notifyResponse();
	}

	@Override
	protected final void onResponse(Packet packet) {
		mission.response = packet;
		mission.notifyResponse();
	}
}
