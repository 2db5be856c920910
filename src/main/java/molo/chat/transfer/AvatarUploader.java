/*
 * Hands each avatar upload to a new HeadPhotoUploadTask. The tag field names the log entries that
 * HeadPhotoUploadCallback writes when an upload fails.
 */
package molo.chat.transfer;

import java.io.File;

import molo.chat.transfer.upload.callback.UploadProgressCallback;

public final class AvatarUploader extends HttpTaskBase{

	String tag = getClass().getName();

	public void uploadAvatar(UploadProgressCallback listener, File file, Integer type) {

        new HeadPhotoUploadTask(this, listener, file, type).upload();

	}


}
