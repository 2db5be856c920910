package gs.molo.moloapp.sync;

import java.util.concurrent.CountDownLatch;

/**
 * One-shot latch: await blocks until signal has been called once.
 */
public final class SyncWaiter {
	private final CountDownLatch latch = new CountDownLatch(1);

	public final void await() {
		try {
			this.latch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public final void signal() {
		this.latch.countDown();
	}
}
