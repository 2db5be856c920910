package gs.molo.moloapp.model.auth;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

/**
 * Reply to sendPasswordCheck (8,1,1). Format (decided here, the server follows it): 8, 1, 1, byte
 * status; 1 = the password matches and an SMS code was sent, to be sent back with the account
 * and password (mode 1, state 11), posted as 15009; else str reason, posted as 15010 with the
 * status. A transport error is posted as 15010 with its code and an empty text.
 */
final class PasswordCheckCallback extends PacketListener {
	final LoginManager manager;

	PasswordCheckCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(int errorCode) {
		DataManager.dispatchToService(MessageFactory.create(15010, Integer.valueOf(errorCode), ""));
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(3);
		int status = packet.readByte() & 0xff;
		if (status == 1) {
			manager.verifyMode = 1;
			manager.owner.setLoginState((byte) 11);
			DataManager.dispatchToService(MessageFactory.create(15009));
		} else {
			DataManager.dispatchToService(MessageFactory.create(15010, Integer.valueOf(status), packet.readString()));
		}
	}
}
