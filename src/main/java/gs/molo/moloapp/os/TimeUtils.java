package gs.molo.moloapp.os;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's clock (its offset from this device's, set at login) and named times kept for the
 * running process.
 */
public final class TimeUtils {
	private static long serverOffset = 0;
	private static final ConcurrentHashMap<String, Long> storeTimes = new ConcurrentHashMap<String, Long>();

	/** Now on the server's clock, in milliseconds. */
	public static long getTimestamp() {
		return System.currentTimeMillis() + serverOffset;
	}

	public static void setServerTime(long serverMillis) {
		serverOffset = serverMillis - System.currentTimeMillis();
	}

	public static void setStoreTime(String key, long time) {
		storeTimes.put(key, time);
	}

	/** 0 when nothing was stored under the key. */
	public static long getStoreTime(String key) {
		Long time = storeTimes.get(key);
		return time == null ? 0 : time;
	}
}
