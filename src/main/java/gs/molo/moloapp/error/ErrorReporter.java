package gs.molo.moloapp.error;

import android.util.Log;

/**
 * Reports an exception that was caught and survived: it goes to the log.
 */
public final class ErrorReporter {
	public static void report(Throwable error) {
		Log.e("ErrorReporter", Log.getStackTraceString(error));
	}
}
