package molo.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import molo.molo.R;

/**
 * Application resources for code that has no Context at hand. context is set by the Application
 * as it starts.
 */
public class AppUtils {
	public static Context context;
	/** The bitmap being cropped or saved by the screen that set it last. */
	public static Bitmap placeholderBitmap;

	public static String getStringById(int id) {
		return context.getString(id);
	}

	/**
	 * The bitmap, or the default person picture when there is none.
	 */
	public static Bitmap getPhotoOrDefault(Context context, Bitmap bitmap) {
		return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), R.drawable.friend_chat_nophoto);
	}

	/**
	 * Writes the image scaled down to fit maxWidth x maxHeight (never up), as PNG when the target's
	 * name ends in .png, otherwise as JPEG.
	 */
	public static void saveScaledImage(File source, File target, int maxWidth, int maxHeight) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(source.getPath(), options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("not an image: " + source);
		}
		float scale = Math.min(1f, Math.min(maxWidth / (float) options.outWidth, maxHeight / (float) options.outHeight));
		int width = Math.max(1, Math.round(options.outWidth * scale));
		int height = Math.max(1, Math.round(options.outHeight * scale));
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, (int) (1 / scale) / 2 * 2);
		Bitmap decoded = BitmapFactory.decodeFile(source.getPath(), options);
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
		FileOutputStream out = new FileOutputStream(target);
		try {
			boolean png = target.getName().toLowerCase().endsWith(".png");
			scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}
}
