/*
 * Runs each request as a FutureTask on the executor a subclass assigns, after telling the request
 * its queue and future, and keeps it in a synchronized list until the request reports back through
 * onRequestFinished. remove and contains work on that same list, so a request counts as pending
 * from add until it finishes or is removed.
 */
package gs.molo.moloapp.request.base;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs requests on the executor a subclass creates, poolSize at a time, and keeps those that have
 * not finished.
 */
public abstract class BaseRequestPool implements RequestQueue {
	protected ExecutorService executor;
	protected int poolSize = 3;
	private final List<BaseRequest> requests = new ArrayList<BaseRequest>();

	public final void add(BaseRequest request) {
		FutureTask<Object> task = new FutureTask<Object>(request);
		// The queue and future are set before the task is submitted, so a request that finishes at
		// once can already report back to this pool.
		request.setQueue(this);
		request.setFuture(task);
		synchronized (requests) {
			requests.add(request);
		}
		executor.execute(task);
	}

	/** Cancels the request when it is still queued or running. */
	public final void remove(BaseRequest request) {
		boolean queued;
		synchronized (requests) {
			queued = requests.remove(request);
		}
		// Only a request still in the list is cancelled, so removing one that has already finished
		// does nothing.
		if (queued) {
			request.cancel();
		}
	}

	public final boolean contains(BaseRequest request) {
		synchronized (requests) {
			return requests.contains(request);
		}
	}

	public final void onRequestFinished(BaseRequest request) {
		synchronized (requests) {
			requests.remove(request);
		}
	}

	public final void setPoolSize(int size) {
		poolSize = size;
		if (executor instanceof ThreadPoolExecutor) {
			ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
			// The order keeps the core size from ever exceeding the maximum: going from 3 to 5
			// raises the maximum first, going from 5 to 2 lowers the core first.
			if (size > pool.getMaximumPoolSize()) {
				pool.setMaximumPoolSize(size);
				pool.setCorePoolSize(size);
			} else {
				pool.setCorePoolSize(size);
				pool.setMaximumPoolSize(size);
			}
		}
	}
}
