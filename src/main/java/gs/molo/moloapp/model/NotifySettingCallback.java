package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import gs.molo.moloapp.message.MessageFactory;

import molo.Data.Extra.AppHelper;

/**
 * Reply to the room notify setting (11,1). Format (decided here, the server follows it): 11, 1,
 * byte status; 1 = stored, then str roomId and byte flags (bit 0 = notify on): the flag is kept on
 * the room and 11029 dispatched, then 11005 (the room changed: its screen redraws its menu), as
 * RoomDetailCallback does.
 */
final class NotifySettingCallback extends PacketListener {
	final ChatManager manager;

	NotifySettingCallback(ChatManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(2);
		if ((packet.readByte() & 0xff) == 1) {
			String roomId = packet.readString();
			manager.setRoomNotify(roomId, AppHelper.isBitSet(packet.readByte(), 0));
			DataManager.dispatchToService(MessageFactory.create(11005, roomId));
		}
	}
}
