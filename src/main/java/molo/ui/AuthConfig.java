package molo.ui;

/**
 * Who the signed-in session is: the service the account belongs to, its molo key, and the
 * account id and token the server pushes after login (14,2), sent with HTTP requests as "auth".
 */
public final class AuthConfig {
	public static int serviceId = 0;
	public static String authKey;
	public static String accountId;
	public static String authToken;
}
