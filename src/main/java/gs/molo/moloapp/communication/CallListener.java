package gs.molo.moloapp.communication;

/**
 * Receives the raw byte stream of the socket session (see Connection for the framing). The service
 * id is the server service the listener is registered with.
 */
public interface CallListener {
	int getServiceId();

	void setServiceId(int serviceId);

	void onData(byte[] data, int length);

	void onClosed();

	/** Drops a partly received frame, so a new stream starts clean. */
	void clear();

	/** Drops everything received for the previous service. */
	void reset();
}
