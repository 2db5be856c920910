package molo.chathistory;

import android.os.Environment;

/** Get external storage info. */
public final class ExternalStorage {
	/** Returns if external storage is mounted, true if so.
	@return if sdcard is mounted. */
	public static boolean isMounted() {
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
