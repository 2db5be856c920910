package molo.webview;

import android.text.TextUtils;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.ui.AuthConfig;

/**
 * Hands a card web page the key it verifies the user with: the token the server pushed after
 * login (14,2), the same one HTTP requests send as "auth". Without it the page's verification
 * fails (onText).
 */
public final class WebKeyRequest {

	public final void send(DataCallback callback) {
		if (TextUtils.isEmpty(AuthConfig.authToken)) {
			callback.onText("");
		} else {
			callback.onValue(AuthConfig.authToken);
		}
	}
}
