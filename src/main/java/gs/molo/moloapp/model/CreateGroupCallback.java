package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.message.MessageFactory;

/**
 * Reply to creating a room (12,1; 13003): after the group time comes str gid, the new room. The
 * result goes back as 13023 (gid, ok), "" when it failed.
 */
final class CreateGroupCallback extends GroupRequestCallback {
	CreateGroupCallback(MissionState store) {
		super(store, 2);
	}

	@Override
	final void succeeded(Packet packet) {
		DataManager.dispatchToService(MessageFactory.create(13023, packet.readString(), Boolean.valueOf(true)));
	}

	@Override
	final void done(boolean ok) {
		DataManager.dispatchToService(MessageFactory.create(13023, "", Boolean.valueOf(ok)));
	}
}
