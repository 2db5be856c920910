package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;

import molo.DataStructure.ChatRoomItem;
import molo.molo.OfflineService;

/**
 * Reply to requestRoomSync (11,8), the chat settings' "delete all history". Format (decided here,
 * the server follows it): 11, 8, byte status; 1 = every room's messages are deleted here, the
 * settings screen is told (21) and the screens look the rooms up again (11037); any other status,
 * or an error code, is dispatched as 11030.
 */
final class SessionCallback extends PacketListener {
	final ChatManager manager;

	SessionCallback(ChatManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(int errorCode) {
		DataManager.dispatchToService(MessageFactory.create(11030, Integer.valueOf(errorCode)));
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(2);
		int status = packet.readByte() & 0xff;
		if (status == 1) {
			for (ChatRoomItem room : manager.getRoomList()) {
				manager.clearChatRoom(room.getChatRoomID());
			}
			OfflineService.instance.getEventBus().allHistoryDeleted();
			DataManager.dispatchToService(MessageFactory.create(11037));
		} else {
			DataManager.dispatchToService(MessageFactory.create(11030, Integer.valueOf(status)));
		}
	}
}
