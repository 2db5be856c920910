package gs.molo.moloapp.model;

import gs.molo.moloapp.message.MessageFactory;

/**
 * Reply to inviting members to a room (12,2; 13001): the result goes back as 13007, the invite
 * result the member picker waits for.
 */
final class InviteMembersCallback extends GroupRequestCallback {
	InviteMembersCallback(MissionState store) {
		super(store, 2);
	}

	@Override
	final void done(boolean ok) {
		DataManager.dispatchToService(MessageFactory.create(13007, Boolean.valueOf(ok)));
	}
}
