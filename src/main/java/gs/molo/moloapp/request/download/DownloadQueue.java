/*
 * A fixed pool of poolSize threads, 3 unless changed; further tasks wait in the executor's queue.
 */
package gs.molo.moloapp.request.download;

import java.util.concurrent.Executors;

import gs.molo.moloapp.request.base.BaseRequestPool;

/**
 * The pool that runs DownloadTasks.
 */
public final class DownloadQueue extends BaseRequestPool {
	public DownloadQueue() {
		super();
		executor = Executors.newFixedThreadPool(poolSize);
	}
}
