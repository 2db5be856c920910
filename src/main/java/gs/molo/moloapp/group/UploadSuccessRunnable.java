/*
 * Runs on the activity's handler after an upload succeeds. It deletes the small staged image,
 * renames the full one to finalFile, shows the image at imagePath, stores the task's timestamp as
 * the group icon under saveName in the message store, and stops loading.
 */
package gs.molo.moloapp.group;

import android.graphics.BitmapFactory;

import molo.molo.OfflineService;

final class UploadSuccessRunnable implements Runnable {
	
	final AvatarUploadCallback callback;
	
	UploadSuccessRunnable(AvatarUploadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.avatarFile.delete();
		callback.tmpFile
				.renameTo(callback.finalFile);
		callback.task.activity.avatarView
				.setImageBitmap(BitmapFactory
						.decodeFile(callback.imagePath));
		OfflineService
				.dataModel.service.messageStore
				.updateGroupIcon(callback.task.saveName, callback.task.timestamp);
		
		
		callback.task.activity.stopLoading();
	}
}
