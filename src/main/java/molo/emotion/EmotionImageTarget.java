/*
 * Glide target that runs once the preview drawable has loaded. It swaps the progress indicator for
 * the preview layout and sizes previewAllImage from the drawable's intrinsic size. It then loads
 * the same URL with the same options into that view, so the first load only serves to measure the
 * image.
 */
package molo.emotion;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import gs.molo.moloapp.image.ImageOptions;

import molo.molo.OfflineService;

final class EmotionImageTarget extends SimpleTarget {
    final EmotionPreDownloadActivity activity;
    final ImageOptions imageInfo;

    EmotionImageTarget(EmotionPreDownloadActivity activity, ImageOptions imageInfo) {
        this.activity = activity;
        this.imageInfo = imageInfo;
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        GlideDrawable res = (GlideDrawable) resource;

        activity.previewAllLayout.setVisibility(View.VISIBLE);
        activity.waitPreviewProgress.setVisibility(View.GONE);
        // The intrinsic width cancels out, so the width works out to 90% of the screen width; for
        // example, a 1080 screen gives 972.
        activity.previewAllImage.width = (int) (((OfflineService.screenWidth * 0.9f) / (res.getIntrinsicWidth() * 1f)) * res.getIntrinsicWidth());
        // Height is 90% of screen width times the image's height/width ratio; e.g. 1080 screen,
        // 200x100 image gives 972 / 200 * 100 = 486.
        activity.previewAllImage.height = (int) (((OfflineService.screenWidth * 0.9f) / (res.getIntrinsicWidth() * 1f)) * res.getIntrinsicHeight());
        activity.previewAllImage.loadImage(imageInfo.url, imageInfo);
    }
}
