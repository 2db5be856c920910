package molo.webview;

/**
 * The web key requests of the card pages (DataManager.networkInfo): the card pages and the guest
 * book verify with the same session key.
 */
public final class WebKeyInfo {

	private final WebKeyRequest request = new WebKeyRequest();

	public final WebKeyRequest getMoCardWebKeyRequest() {
		return request;
	}

	public final WebKeyRequest getGuestBookWebKeyRequest() {
		return request;
	}
}
