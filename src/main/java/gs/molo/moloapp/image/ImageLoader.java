package gs.molo.moloapp.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import molo.molo.OfflineService;

/**
 * Decodes bitmaps from files and resources at about the size they are shown, so large pictures
 * need not be held in memory whole.
 */
public final class ImageLoader {

	/**
	 * The largest power of two that keeps both sides at least the requested size; 4000x3000 asked
	 * at 1000x1000 gives 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return sampleSize;
		}
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	/**
	 * The file's picture at about width x height, or null when it cannot be read.
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * As decodeBitmap; exact scales the result to width x height.
	 */
	public static Bitmap loadBitmap(String path, int width, int height, boolean exact) {
		Bitmap bitmap = decodeBitmap(path, width, height);
		if (bitmap == null || !exact || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * A bundled picture at about width x height.
	 */
	public static Bitmap decodeResource(int resId, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(OfflineService.instance.getResources(), resId, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(OfflineService.instance.getResources(), resId, options);
	}

	public static Drawable getDrawable(int resId) {
		return OfflineService.instance.getResources().getDrawable(resId);
	}
}
