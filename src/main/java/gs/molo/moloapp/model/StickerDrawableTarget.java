/*
 * Glide target for one sticker thumbnail. When the image finishes loading it stores the drawable
 * in the owner's thumbnailDrawables map under the index it was built with, so initThumbnails fills
 * the map by position as loads complete.
 */
package gs.molo.moloapp.model;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class StickerDrawableTarget extends SimpleTarget {

	final StickerModel owner;
	final int position;

	StickerDrawableTarget(StickerModel model, int position) {
		this.owner = model;
		this.position = position;
	}

	@Override
	public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
		GlideDrawable drawable = (GlideDrawable) resource;
		owner.thumbnailDrawables.put(position, drawable);
	}
}
