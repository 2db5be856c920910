package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * Reply to leaving a group (12,17; 13008): the group is removed here and the result goes back as
 * 13008 (gid, ok).
 */
final class LeaveGroupCallback extends GroupRequestCallback {
	final String gid;

	LeaveGroupCallback(MissionState store, String gid) {
		super(store, 2);
		this.gid = gid;
	}

	@Override
	final void succeeded(Packet packet) {
		OfflineService.getDataModel().groupManager.deleteGroup(this.gid);
		done(true);
	}

	@Override
	final void done(boolean ok) {
		DataManager.dispatchToService(MessageFactory.create(13008, this.gid, Boolean.valueOf(ok)));
	}
}
