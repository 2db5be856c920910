package gs.molo.moloapp.sync.task;

import java.util.concurrent.ExecutorService;

import molo.friend.FriendManager;

/**
 * Queued once the server's time stamps are stored: starts one friend detail sync per friend on
 * the manager's executor.
 */
public final class FriendSyncTask implements Runnable {
	final FriendManager friendManager;
	final ExecutorService executor;

	public FriendSyncTask(FriendManager friendManager, ExecutorService executor) {
		this.friendManager = friendManager;
		this.executor = executor;
	}

	@Override
	public final void run() {
		this.friendManager.notifyUpdates();
	}
}
