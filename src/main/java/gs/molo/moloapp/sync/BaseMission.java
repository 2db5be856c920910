package gs.molo.moloapp.sync;

import com.bumptech.glide.load.engine.executor.Prioritized;

/**
 * One step of a sync, run on a FifoPriorityThreadPoolExecutor (hence Prioritized). A mission
 * sends its request, then waits in waitForResponse until its reply handler has stored the reply
 * and called notifyResponse (the handler also calls it on error).
 */
public abstract class BaseMission implements Runnable, Prioritized {
	/**
	 * PacketSender answers every request, with the reply or a timeout error, well within this.
	 */
	private static final long MAX_WAIT_MS = 180000L;
	private boolean responded = false;

	/**
	 * Returns once notifyResponse was called since the last wait, or after MAX_WAIT_MS.
	 */
	protected final synchronized void waitForResponse() {
		long end = System.currentTimeMillis() + MAX_WAIT_MS;
		while (!this.responded) {
			long left = end - System.currentTimeMillis();
			if (left <= 0L) {
				break;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		this.responded = false;
	}

	public final synchronized void notifyResponse() {
		this.responded = true;
		notifyAll();
	}
}
