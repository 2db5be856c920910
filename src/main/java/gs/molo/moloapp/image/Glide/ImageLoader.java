/*
 * Starts a Glide load into an ImageView and picks one of three request types from the options.
 * When postBody is set, it sends a POST through the custom ImageModel loader. When the name has no
 * slash, it loads a resource id. Otherwise it loads the name as a path or URL. Each branch applies
 * the size override, placeholder, error image, animation and corner transform, then attaches a
 * listener that decides which events reach the caller's callback.
 */
package gs.molo.moloapp.image.Glide;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.image.NetworkImageView;

import molo.molo.OfflineService;

public final class ImageLoader {
    RequestManager requestManager;

    public ImageLoader() {
        // Requests are tied to the context held in OfflineService.instance, so that instance must
        // exist before a loader is created.
        requestManager = Glide.with(OfflineService.instance);
    }

    /**
     * A cornerRadius of 90 or more gives a circle, 1 to 89 gives rounded corners, and 0 or less
     * gives no transform; for example, 12 gives corners of 12 times the screen density in pixels.
     */
    private static DrawableRequestBuilder applyTransform(DrawableRequestBuilder builder, ImageOptions info) {
        if (info.cornerRadius >= 90) {
            builder.transform(new CircleTransformation(OfflineService.instance));
        } else if (info.cornerRadius > 0) {
            builder.transform(new RoundedCornerTransformation(OfflineService.instance, info.cornerRadius));
        }
        return builder;
    }

    public final void display(String name, ImageView imageView, ImageLoadCallback callback, ImageOptions info) {
        DrawableRequestBuilder builder;
        if (info.postBody != null) {
            ImageModel imageModel = new ImageModel(info);
            // The ImageModel path caches everything on disk, and the signature string becomes part
            // of the cache key, so a new signature forces a fresh fetch.
            builder = requestManager.from(ImageModel.class).diskCacheStrategy(DiskCacheStrategy.ALL).load(imageModel).signature(new StringSignature(info.signature));
            if (imageView instanceof NetworkImageView) {
                NetworkImageView networkImageView = (NetworkImageView) imageView;
                // The size is overridden only when both measured sizes exceed 1, so an unmeasured
                // view keeps Glide's own sizing.
                if (networkImageView.width > 1 && networkImageView.height > 1) builder.override(networkImageView.width, networkImageView.height);
            }

            if (info.errorResId != -1) {
                builder.error(info.errorResId);
            }

            if (info.placeholderResId != -1) {
                builder.placeholder(info.placeholderResId);
            }

            if (!info.animate) {
                builder.dontAnimate();
            } else {
                builder.crossFade();
            }

            builder.fitCenter();

            applyTransform(builder, info);

            // ErrorListener reports both success and failure to the callback.
            builder.listener(new ErrorListener(callback));
            builder.into(imageView);
        } else {
            if (!name.contains("/")) {
                // Without a slash, the name must be a decimal resource id; any other text throws
                // NumberFormatException here.
                int num = Integer.parseInt(name);
                builder = requestManager.load(num);
                builder.crossFade();
                if (imageView instanceof NetworkImageView) {
                    NetworkImageView networkImageView = (NetworkImageView) imageView;
                    if (networkImageView.width > 1 && networkImageView.height > 1) builder.override(networkImageView.width, networkImageView.height);
                }

                if (!info.animate) {
                    builder.dontAnimate();
                }
                if (info.errorResId != -1) {
                    builder.error(info.errorResId);
                }
                if (info.placeholderResId != -1) {
                    builder.placeholder(info.placeholderResId);
                }
                // No callback events reach the caller on this path.
                builder.listener(new NoOpListener());
                applyTransform(builder, info);
                builder.into(imageView);
            } else {
                // Paths and URLs skip the disk cache entirely.
                builder = requestManager.load(name).diskCacheStrategy(DiskCacheStrategy.NONE).signature(new StringSignature(info.signature));

                if (imageView instanceof NetworkImageView) {
                    NetworkImageView networkImageView = (NetworkImageView) imageView;
                    if (networkImageView.width > 1 && networkImageView.height > 1) builder.override(networkImageView.width, networkImageView.height);
                } else {
                    // Plain ImageViews fall back to the sizes in the options, again only when both
                    // exceed 1.
                    if (info.width > 1 && info.height > 1) {
                        builder.override(info.width, info.height);
                    }
                }

                if (info.errorResId != -1) {
                    builder.error(info.errorResId);
                }

                if (info.placeholderResId != -1) {
                    builder.placeholder(info.placeholderResId);
                }

                if (!info.animate) {
                    builder.dontAnimate();
                } else {
                    builder.crossFade();
                }

                applyTransform(builder, info);

                if (info.thumbnailMultiplier != -1) {
                    // Loads a preview first at this fraction of the full size.
                    builder.thumbnail(info.thumbnailMultiplier);
                }

                // Only success is reported on this path; failures do not reach the callback.
                builder.listener(new ResourceReadyListener(callback));
                Target target = builder.into(imageView);
                target.onStop();
            }
        }
    }
}
