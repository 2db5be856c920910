package gs.molo.moloapp.model.auth;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

/**
 * Reply to requestRegisterCode (8,1,4). Format (decided here, the server follows it): 8, 1, 4,
 * byte status; 1 = the SMS code was sent, 2 = a code was already sent, 3 = the resend limit is
 * reached. Status 1 and 2 wait for the code (state 11) to be verified alone (mode 2). The status,
 * or a transport error code, is posted as 15013.
 */
final class RegisterCodeCallback extends PacketListener {
	final LoginManager manager;

	RegisterCodeCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(int errorCode) {
		DataManager.dispatchToService(MessageFactory.create(15013, Integer.valueOf(errorCode)));
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(3);
		int status = packet.readByte() & 0xff;
		if (status == 1 || status == 2) {
			manager.verifyMode = 2;
			manager.owner.setLoginState((byte) 11);
		}
		DataManager.dispatchToService(MessageFactory.create(15013, Integer.valueOf(status)));
	}
}
