package molo.ui;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain file-system helpers.
 */
public final class FileHelper {

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/** Creates the folder and any missing parents. */
	public static boolean createDir(String path) {
		return new File(path).mkdirs();
	}

	/** Deletes the file, or the folder with everything in it. */
	public static boolean deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		return file.delete();
	}

	public static void copyFile(File source, File target) throws IOException {
		copyStream(new FileInputStream(source), target);
	}

	/** Copies what a picker's uri holds to target; target is removed when the uri can't be read. */
	public static void copyUri(Context context, Uri uri, File target) {
		try {
			copyStream(context.getContentResolver().openInputStream(uri), target);
		} catch (IOException e) {
			target.delete();
		}
	}

	/** Writes all that in holds to target, and closes in. */
	private static void copyStream(InputStream in, File target) throws IOException {
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
