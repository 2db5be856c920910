package gs.molo.moloapp.image;

import android.graphics.drawable.Drawable;

import com.squareup.okhttp.MultipartBuilder;

/**
 * How one image is loaded: where it lives (path, a local file or a resource id as text), where it
 * comes from (url, POSTed with postBody when that is set), and how it is shown. Resource ids and
 * thumbnailMultiplier use -1 for none.
 */
public final class ImageOptions {
	public String url;
	public String path;
	/**
	 * Added to url to make the cache key of a POSTed image.
	 */
	public String cacheKey = "";
	public String fileName;
	/**
	 * A changed signature makes the image load again instead of coming from the cache.
	 */
	public String signature = "";
	public MultipartBuilder postBody;
	/**
	 * 1: the POST reply is JSON with the image Base64-encoded in "icon".
	 */
	public int encoding;
	/**
	 * In dp; 90 or more shows a circle.
	 */
	public int cornerRadius;
	public int width;
	public int height;
	public int quality;
	public int loadMode;
	public int requestType;
	public int errorResId = -1;
	public int placeholderResId = -1;
	public Drawable placeholder;
	public boolean animate = true;
	public boolean resizeEnabled;
	public float thumbnailMultiplier = -1f;

	public final void setSize(int size) {
		this.width = size;
		this.height = size;
	}
}
