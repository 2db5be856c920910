package gs.molo.moloapp.communication;

/**
 * A server address as stored (JSON) in the SETTING_NEW_IP_LIST preference.
 */
public class IpAddress {
	public String host;
	public int port;

	public IpAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}
}
