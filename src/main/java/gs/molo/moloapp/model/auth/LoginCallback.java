package gs.molo.moloapp.model.auth;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * Reply to sendLoginPacket (8,3,0), parsed by handleLoginResponse.
 */
final class LoginCallback extends PacketListener {
	final LoginManager manager;

	LoginCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(int errorCode) {
	}

	@Override
	public final void onResponse(Packet packet) {
		manager.handleLoginResponse(packet);
	}
}
