/*
 * Static helpers for images. One scales an ImageOptions' width and height down to fit the screen
 * size held in OfflineService. The other loads a URL into a NetworkImageView with loading and
 * error images.
 */
package molo.gui.image;

import android.app.Activity;

import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.image.NetworkImageView;

import molo.molo.OfflineService;
import molo.molo.R;

public final class ImageSampler {

    Activity activity;

    public ImageSampler(Activity activity) {
        this.activity = activity;
    }

    // Shrinks the requested size by a power-of-two factor so it fits the screen
    public static ImageOptions downscaleForDisplay(ImageOptions imageOptions) {
        int imageHeight = imageOptions.height;
        int imageWidth = imageOptions.width;
        int screenWidth = OfflineService.screenWidth;
        int screenHeight = OfflineService.screenHeight;
        int scaleFactor = 1;

        // Images that fit the screen keep factor 1. Otherwise the factor doubles while both halved
        // sides exceed the screen, then doubles again while the pixel count stays above twice the
        // screen area.
        if (imageHeight > screenHeight || imageWidth > screenWidth) {

            int halfHeight = imageHeight / 2;
            int halfWidth = imageWidth / 2;

            while ((halfHeight / scaleFactor) > screenHeight
                    && (halfWidth / scaleFactor) > screenWidth) {
                scaleFactor *= 2;
            }

            long pixels = (imageWidth * imageHeight) / scaleFactor;
            long overflow = (screenWidth * screenHeight) * 2;

            while (pixels > overflow) {
                pixels /= 2;
                scaleFactor *= 2;
            }
        }

        // For example, 4000x3000 on a 1080x1920 screen leaves the first loop at factor 1. Then
        // 12,000,000 pixels halve twice to 3,000,000, which is below 4,147,200, giving factor 4.
        // The 1024 check adds 1 to make 5, so the result is 800x600.
        if (imageWidth >= 1024 || imageHeight >= 1024)
            scaleFactor += 1;

        imageOptions.width = (imageWidth / scaleFactor);
        imageOptions.height = (imageHeight / scaleFactor);

        return imageOptions;
    }

    public static void showImageWithPlaceholder(String imageUrl, NetworkImageView imageView, int imageRes) {
        imageView.defaultImageResId = imageRes;
        imageView.errorImageResId = imageRes;

        ImageOptions imageOptions = new ImageOptions();
        imageOptions.quality = 0;
        imageOptions.placeholderResId = R.drawable.icon_loading_64;
        imageOptions.errorResId = R.drawable.icon_error;
        imageOptions.errorResId = R.drawable.icon_error;

        imageView.loadImage(imageUrl, imageOptions);
    }
}
