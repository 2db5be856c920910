package gs.molo.moloapp.util;

/**
 * The game id and one-time password the server handed out last, good for VALIDITY; a game request
 * asks the server for new ones when there are none.
 */
public final class OtpCache {
	private static final long VALIDITY = 5 * 60 * 1000;
	private static String[] guidOtp;
	private static long storedAt;

	public static synchronized void store(String guid, String otp) {
		guidOtp = new String[] { guid, otp };
		storedAt = System.currentTimeMillis();
	}

	/** {guid, otp}, or null when none is stored or it has expired. */
	public static synchronized String[] getGuidOtp() {
		if (guidOtp == null || System.currentTimeMillis() - storedAt > VALIDITY) {
			return null;
		}
		return guidOtp.clone();
	}
}
