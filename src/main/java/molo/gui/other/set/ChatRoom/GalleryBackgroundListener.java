package molo.gui.other.set.ChatRoom;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks the background from the gallery (request 12); the crop screen follows.
 */
final class GalleryBackgroundListener implements View.OnClickListener {
	final ChatBackgroundTypeSetActivity activity;

	GalleryBackgroundListener(ChatBackgroundTypeSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 12);
	}
}
