package gs.molo.moloapp.model.auth;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

/**
 * Reply to startRegistration (8,1,0). Format (decided here, the server follows it): 8, 1, 0, byte
 * status; 1 = a new number (the profile is asked next), 2 = a registered number (password or SMS
 * next), both posted as 15007; any other status or a transport error is posted as 15008.
 */
final class RegistrationCallback extends PacketListener {
	final LoginManager manager;

	RegistrationCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(int errorCode) {
		DataManager.dispatchToService(MessageFactory.create(15008, Integer.valueOf(errorCode)));
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(3);
		int status = packet.readByte() & 0xff;
		switch (status) {
		case 1:
		case 2:
			DataManager.dispatchToService(MessageFactory.create(15007, Integer.valueOf(status)));
			break;
		default:
			DataManager.dispatchToService(MessageFactory.create(15008, Integer.valueOf(status)));
			break;
		}
	}
}
