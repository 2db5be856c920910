package gs.molo.moloapp.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import gs.molo.moloapp.image.Glide.ImageLoadCallback;

import molo.molo.OfflineService;

/**
 * An ImageView that loads its picture through OfflineService.imageLoader. width and height above 1
 * fix the size loaded; the default and error resources stand in while loading and on failure.
 */
public class NetworkImageView extends ImageView {
	public int width;
	public int height;
	public int defaultImageResId;
	public int errorImageResId;
	/**
	 * The name last loaded.
	 */
	public String url;

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void loadImage(String name, ImageOptions options) {
		loadImageWithCallback(name, null, options);
	}

	public final void loadImageWithCallback(String name, ImageLoadCallback callback, ImageOptions options) {
		ImageOptions used = options != null ? options : new ImageOptions();
		if (used.placeholderResId == -1 && this.defaultImageResId != 0) {
			used.placeholderResId = this.defaultImageResId;
		}
		if (used.errorResId == -1 && this.errorImageResId != 0) {
			used.errorResId = this.errorImageResId;
		}
		this.url = name;
		OfflineService.imageLoader.displayImage(name, this, used, callback);
	}
}
