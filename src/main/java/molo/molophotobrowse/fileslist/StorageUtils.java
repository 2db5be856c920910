package molo.molophotobrowse.fileslist;

import android.os.Environment;

/**
 * State of the device's external storage.
 */
public final class StorageUtils {
  public static boolean hasExternalStorage() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }
}
