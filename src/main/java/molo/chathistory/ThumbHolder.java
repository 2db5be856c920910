package molo.chathistory;

import android.widget.ImageView;

/** The holder used for caching thumb views. */
final class ThumbHolder {
	/**
	 * Cached icon and thumbnail views of one ThumbAdapter row.
	 */
	ImageView iconView;
	ImageView thumbView;
	final ThumbAdapter owner;

	ThumbHolder(ThumbAdapter owner) {
		this.owner = owner;
	}
}
