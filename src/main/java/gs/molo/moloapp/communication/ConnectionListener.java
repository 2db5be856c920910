package gs.molo.moloapp.communication;

/**
 * Told of the socket session's state by Connection.
 */
public interface ConnectionListener {
	void onConnected();

	void onReconnect();

	void onDisconnected();

	void onNetworkStateChanged(boolean isConnected);
}
