package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;

/**
 * Reply to a group request (header 12, op). Format (decided here, the server follows it): the
 * header, byte status; 1 = done, then long groupTime, the server's group time after the change,
 * and what the request adds (see succeeded). The groups are then synced up to groupTime. Any
 * other status, or a transport error, fails the request.
 */
abstract class GroupRequestCallback extends PacketListener {
	final MissionState store;
	private final int headerLength;

	GroupRequestCallback(MissionState store, int headerLength) {
		this.store = store;
		this.headerLength = headerLength;
	}

	@Override
	public final void onError(int errorCode) {
		done(false);
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(this.headerLength);
		if ((packet.readByte() & 0xff) != 1) {
			done(false);
			return;
		}
		long groupTime = packet.readLong();
		succeeded(packet);
		this.store.updateGroupTime(groupTime);
	}

	/**
	 * Reads what follows the group time; by default none.
	 */
	void succeeded(Packet packet) {
		done(true);
	}

	/**
	 * By default the result goes back under the request's code.
	 */
	void done(boolean ok) {
		DataManager.dispatchToService(MessageFactory.create(this.store.requestCode, Boolean.valueOf(ok)));
	}
}
