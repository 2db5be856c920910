package gs.molo.moloapp.model;

import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;

import java.util.concurrent.ExecutorService;

import gs.molo.moloapp.group.sync.GroupSyncMission;
import gs.molo.moloapp.group.sync.GroupStrangeSyncMission;
import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;
import molo.ser.model.GroupChatRoom;

/**
 * Group state shared by the group requests and the group sync missions (OfflineService.
 * messageStore): the code of the latest group request, the locks the two missions take, and the
 * executor the missions run on.
 */
public final class MissionState {
	/**
	 * Held by GroupSyncMission while it runs.
	 */
	public boolean running = false;
	/**
	 * Held by GroupStrangeSyncMission while it runs.
	 */
	public boolean strangeSyncLocked = false;
	/**
	 * The message code of the group request sent last.
	 */
	public int requestCode;
	private final ExecutorService executor = new FifoPriorityThreadPoolExecutor(1);

	/**
	 * The server's groups changed up to time: they are synced from the stored group time.
	 */
	public final void updateGroupTime(long time) {
		this.executor.submit(new GroupSyncMission(time, this.executor, this));
	}

	/**
	 * The names and icons of group members who are not friends changed up to time.
	 */
	public final void updateStrangerTime(long time) {
		this.executor.submit(new GroupStrangeSyncMission(time, this.executor, this));
	}

	/**
	 * A new icon (its time) for the group goes to the server as an edit that keeps the name and
	 * the members (13004).
	 */
	public final void updateGroupIcon(String gid, long icon) {
		GroupChatRoom group = OfflineService.getDataModel().groupManager.getGroup(gid);
		OfflineService.getDataModel().postMessage(MessageFactory.create(13004, gid, group.getName(),
				Long.valueOf(icon), Integer.valueOf(0), new String[0], Integer.valueOf(0), new String[0]));
	}
}
