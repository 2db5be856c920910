/*
 * Pairs one page's text and image views with the MessageGalleryAdapter that built it; both view
 * fields start out null.
 */
package molo.pushdialog;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one MessageGalleryAdapter page.
 */
final class MessageViewHolder {

	final MessageGalleryAdapter adapter;
	TextView messageText;
	ImageView messageImage;

	MessageViewHolder(MessageGalleryAdapter adapter, byte type) {
		this.adapter = adapter;
	}
}
