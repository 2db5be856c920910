package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;

/**
 * Reply to requestRoomSync (11,8). Format (decided here, the server follows it): 11, 8, byte
 * status; 1 = the server's rooms are in sync and the screens look them up again (11037); any other
 * status, or an error code, is dispatched as 11030.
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
			DataManager.dispatchToService(MessageFactory.create(11037));
		} else {
			DataManager.dispatchToService(MessageFactory.create(11030, Integer.valueOf(status)));
		}
	}
}
