package gs.molo.moloapp.image;

import android.text.TextUtils;
import android.widget.ImageView;

import gs.molo.moloapp.image.Glide.ImageLoadCallback;
import gs.molo.moloapp.image.Glide.ImageLoader;
import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.request.base.RequestListener2;

/**
 * The app's image loader (OfflineService.imageLoader): shows images through Glide and fetches
 * plain HTTP data for the models.
 */
public final class ImageCache {
	private ImageLoader loader;

	private ImageLoader getLoader() {
		// Built on first use, once Glide can bind to the service.
		if (this.loader == null) {
			this.loader = new ImageLoader();
		}
		return this.loader;
	}

	/**
	 * name is a local path, a url, or a resource id as text; an empty name shows nothing.
	 */
	public final void displayImage(String name, ImageView view, ImageOptions options, ImageLoadCallback callback) {
		if (TextUtils.isEmpty(name)) {
			return;
		}
		getLoader().display(name, view, callback, options != null ? options : new ImageOptions());
	}

	public final void display(String name, ImageView view) {
		displayImage(name, view, null, null);
	}

	/**
	 * GETs url and hands the body to the listener.
	 */
	public final void get(RequestListener2 listener, String url) {
		RequestManager2.get(listener, url);
	}
}
