package gs.molo.moloapp.sync.category;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * Reply to the (9,43) request of CategoryNotifySyncMission: the reply is stored in the mission before it is woken; an
 * error only wakes it.
 */
final class CategoryNotifyCallback extends PacketListener {
	final CategoryNotifySyncMission mission;

	CategoryNotifyCallback(CategoryNotifySyncMission mission) {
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
