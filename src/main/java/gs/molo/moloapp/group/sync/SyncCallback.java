package gs.molo.moloapp.group.sync;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * Reply to the (12,20) request of GroupSyncMission: the reply is stored in the mission before it is woken; an
 * error only wakes it.
 */
final class SyncCallback extends PacketListener {
	final GroupSyncMission mission;

	SyncCallback(GroupSyncMission mission) {
		this.mission = mission;
	}

	@Override
	protected final void onError(int error) {
		mission.notifyResponse();
	}

	@Override
	protected final void onResponse(Packet packet) {
		mission.packetReader = packet;
		mission.notifyResponse();
	}
}
