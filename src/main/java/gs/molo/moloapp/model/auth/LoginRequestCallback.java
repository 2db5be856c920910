package gs.molo.moloapp.model.auth;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

/**
 * Reply to sendLoginRequest (8,2,0). Format (decided here, the server follows it): 8, 2, 0, byte
 * status; 1 = the code, account and password are accepted, followed by bytes APPID and bytes
 * SIMID, each encoded with the session key as in the login reply; the device then logs in. The
 * status, or a transport error code, is posted as 15015.
 */
class LoginRequestCallback extends PacketListener {
	final LoginManager manager;
	private final int code;

	LoginRequestCallback(LoginManager manager) {
		this(manager, 15015);
	}

	LoginRequestCallback(LoginManager manager, int code) {
		this.manager = manager;
		this.code = code;
	}

	@Override
	public final void onError(int errorCode) {
		DataManager.dispatchToService(MessageFactory.create(code, Integer.valueOf(errorCode)));
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(3);
		int status = packet.readByte() & 0xff;
		if (status == 1) {
			manager.acceptDevice(packet);
		}
		DataManager.dispatchToService(MessageFactory.create(code, Integer.valueOf(status)));
	}
}
