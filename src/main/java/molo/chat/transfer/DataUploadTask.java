package molo.chat.transfer;

import molo.chat.message.transfer.callback.MembershipCallback;
import molo.ser.model.WebviewFile;

/**
 * Uploads a photo picked in a card's web page (ProfilePhotoUploader), like PointCardUploadTask
 * does for point cards.
 */
public final class DataUploadTask extends HttpTaskBase
{
	/**
	 * Used as the log tag by ProfilePhotoUploadCallback through the uploader's owner.
	 */
	String className = this.getClass().getName();

	public void uploadWebviewFile(final MembershipCallback callback, final WebviewFile file)
	{
		if(!this.initSsl())
		{
			callback.onFailure("認證碼異常");
			return;
		}
		new ProfilePhotoUploader(this, callback, file).upload();
	}
}
