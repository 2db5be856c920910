// Stand-in for the voice engine's audio transport, a device-level host this program does not hold: it opens and closes call sessions and keeps their mute state; it carries no sound, and no peer ever answers a call it places.
package voice;

/**
 * One call session at a time.
 */
public final class AudioTransport {
	private int session = -1;
	private boolean muted;

	public synchronized void open(int sessionId, String peerKey) {
		session = sessionId;
		muted = false;
	}

	public synchronized void close() {
		session = -1;
		muted = false;
	}

	/** True while a session is open. */
	public synchronized boolean isBusy() {
		return session != -1;
	}

	public synchronized void setMuted(boolean muted) {
		this.muted = muted;
	}
}
