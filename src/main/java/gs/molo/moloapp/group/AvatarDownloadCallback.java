/*
 * Receives the result of a group avatar download. An error code deletes the target file and stops
 * loading. On success it posts DownloadSuccessRunnable to the activity's handler.
 */
package gs.molo.moloapp.group;

import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;

final class AvatarDownloadCallback extends RequestListener2 {
	
	final File file;
	
	final GroupAvatarUploadTask task;
	
	AvatarDownloadCallback(GroupAvatarUploadTask task, File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public final void onResultCode(int errorCode) {
		if (file.exists()) {
			file.delete();
		}
		task.activity.stopLoading();
	}

	@Override
	public final void onSuccess(String result) {
		task.activity.handler.post(new DownloadSuccessRunnable(this));
	}
}
