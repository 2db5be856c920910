package gs.molo.moloapp.os;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Writes an uncaught exception to crash.log in the application's files folder, then hands it to
 * the handler that was in place before.
 */
public class ErrorCatch implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	public ErrorCatch(Context context) {
		this.context = context;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	public void uncaughtException(Thread thread, Throwable error) {
		try {
			FileWriter writer = new FileWriter(new File(context.getFilesDir(), "crash.log"), true);
			writer.write(new Date() + " " + thread.getName() + "\n" + Log.getStackTraceString(error) + "\n");
			writer.close();
		} catch (IOException e) {
			Log.e("ErrorCatch", "crash.log not written", e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, error);
		}
	}
}
