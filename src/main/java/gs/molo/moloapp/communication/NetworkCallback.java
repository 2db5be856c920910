package gs.molo.moloapp.communication;

/**
 * Base of the application's connection listener: every state change is ignored unless overridden.
 */
public abstract class NetworkCallback implements ConnectionListener {
	public void onConnected() {
	}

	public void onReconnect() {
	}

	public void onDisconnected() {
	}

	public void onNetworkStateChanged(boolean isConnected) {
	}
}
