package gs.molo.moloapp.communication;

/**
 * A server address the server announced in its greeting.
 */
public class ServerAddress {
	public String host;
	private int port;

	public ServerAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public int getPort() {
		return port;
	}
}
