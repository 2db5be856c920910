/*
 * Runs on the activity's handler after a download succeeds. It decodes the downloaded file into
 * the avatar view and stops loading.
 */
package gs.molo.moloapp.group;

import android.graphics.BitmapFactory;

final class DownloadSuccessRunnable implements Runnable {
	
	final AvatarDownloadCallback callback;
	
	DownloadSuccessRunnable(AvatarDownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.task.activity.avatarView
				.setImageBitmap(BitmapFactory
						.decodeFile(callback.file.getPath()));
		callback.task.activity.stopLoading();
	}
}
