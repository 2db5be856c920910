package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * Reply to a group's notify setting (12,16; 13010) with flag 1 (on) or 2 (off): the setting is
 * kept on the room and the result goes back as 13010 (gid, ok).
 */
final class GroupNotifyCallback extends GroupRequestCallback {
	final String gid;
	final byte flag;

	GroupNotifyCallback(MissionState store, String gid, byte flag) {
		super(store, 2);
		this.gid = gid;
		this.flag = flag;
	}

	@Override
	final void succeeded(Packet packet) {
		OfflineService.getDataModel().chatManager.setRoomNotify(this.gid, this.flag == 1);
		done(true);
	}

	@Override
	final void done(boolean ok) {
		DataManager.dispatchToService(MessageFactory.create(13010, this.gid, Boolean.valueOf(ok)));
	}
}
