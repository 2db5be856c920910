package gs.molo.moloapp.model.auth;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

/**
 * Reply to sendLoginPacket (8,3,0), parsed by handleLoginResponse. A transport error goes to the
 * code screen that logs the device in (15016), as a failed verify does.
 */
final class LoginCallback extends PacketListener {
	final LoginManager manager;

	LoginCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(int errorCode) {
		DataManager.dispatchToService(MessageFactory.create(15016, Integer.valueOf(errorCode)));
	}

	@Override
	public final void onResponse(Packet packet) {
		manager.handleLoginResponse(packet);
	}
}
