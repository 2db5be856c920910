package gs.molo.moloapp.friendsync;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * Reply to the (10,0) request of FriendSyncTask: the reply is stored in the mission before it is woken; an
 * error only wakes it.
 */
final class FriendSyncCallback extends PacketListener {
	final FriendSyncTask mission;

	FriendSyncCallback(FriendSyncTask mission) {
		this.mission = mission;
	}

	@Override
	protected final void onError(int error) {
		mission.notifyResponse();
	}

	@Override
	protected final void onResponse(Packet packet) {
		mission.packet = packet;
		mission.notifyResponse();
	}
}
