/*
 * Receives the result of the mode 1 avatar upload. An error code is logged, both staged images are
 * deleted and loading stops. On success it posts UploadSuccessRunnable to the activity's handler.
 */
package gs.molo.moloapp.group;

import android.util.Log;

import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;

final class AvatarUploadCallback extends RequestListener2 {
	
	/**
	 * avatarFile is the small staged image, tmpFile the full staged one, finalFile its timestamped
	 * destination, and imagePath the path decoded for display.
	 */
	final File avatarFile, tmpFile, finalFile;
	
	final String imagePath;
	
	final GroupAvatarUploadTask task;
	
	AvatarUploadCallback(GroupAvatarUploadTask task,
			File avatarFile, File tmpFile, File finalFile,
			String imagePath) {
		this.task = task;
		this.avatarFile = avatarFile;
		this.tmpFile = tmpFile;
		this.finalFile = finalFile;
		this.imagePath = imagePath;
	}

	@Override
	public final void onResultCode(int errorCode) {
		Log.d("debug", "upload error:" + errorCode);
		if (tmpFile.exists()) {
			tmpFile.delete();
		}
		if (avatarFile.exists()) {
			avatarFile.delete();
		}
		task.activity.stopLoading();
	}

	@Override
	public final void onSuccess(String result) {
		Log.d("debug", "upload onComplete");
		task.activity.handler.post(new UploadSuccessRunnable(this));
	}
}
