package gs.molo.moloapp.communication;

/**
 * Told of the socket session's state by Connection: onConnected and onNetworkStateChanged(true)
 * when a session is up (onReconnect too when it is not the first), onDisconnected when a session
 * ends or a connection attempt fails, and onNetworkStateChanged(false) when an established one
 * ended.
 */
public interface ConnectionListener {
	void onConnected();

	void onReconnect();

	void onDisconnected();

	void onNetworkStateChanged(boolean isConnected);
}
