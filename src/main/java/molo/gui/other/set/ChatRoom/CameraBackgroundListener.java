package molo.gui.other.set.ChatRoom;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Takes the background with the camera; the picture comes back as the "data" extra (request 11).
 */
final class CameraBackgroundListener implements View.OnClickListener {
	final ChatBackgroundTypeSetActivity activity;

	CameraBackgroundListener(ChatBackgroundTypeSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 11);
	}
}
