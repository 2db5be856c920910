package gs.molo.moloapp.model.call;

/**
 * State of the voice call this device takes part in, shared by the call screen and the call
 * model. status 17 means no call; 15 a call placed by this device that is not answered yet.
 * viewState is what the call screen shows (CallViewListener.updateCallState).
 */
public final class CallState {
	public static final int STATUS_DIALING = 15;
	public static final int STATUS_TALKING = 16;
	public static final int STATUS_IDLE = 17;

	/**
	 * One call: its id names it to the audio transport.
	 */
	public static final class Session {
		public int id;
	}

	public Integer status = Integer.valueOf(STATUS_IDLE);
	public Session session = new Session();
	public boolean micMuted;
	public int viewState;
	public boolean useVoiceCallStream;
	private String peerKey;
	private int lastSessionId;

	/**
	 * This device calls the user with the key: a new session starts dialing.
	 */
	public final synchronized void setCallee(String calleeKey) {
		peerKey = calleeKey;
		session = new Session();
		session.id = ++lastSessionId;
		status = Integer.valueOf(STATUS_DIALING);
		viewState = 1;
		micMuted = false;
		useVoiceCallStream = true;
	}

	public final synchronized String getPeerKey() {
		return peerKey;
	}

	/**
	 * True when the call in progress is with the user with the key.
	 */
	public final synchronized boolean isCurrentPeer(String key) {
		return peerKey != null && peerKey.equals(key);
	}

	/**
	 * No call any more.
	 */
	public final synchronized void reset() {
		status = Integer.valueOf(STATUS_IDLE);
		peerKey = null;
		micMuted = false;
		viewState = 0;
		useVoiceCallStream = false;
	}
}
