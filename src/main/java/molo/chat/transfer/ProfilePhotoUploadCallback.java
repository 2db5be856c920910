/*
 * Reports a profile photo upload's result to the ProfilePhotoUploader's callback. After a success
 * it also removes the compresstmp directory and the files inside it.
 */
package molo.chat.transfer;

import android.util.Log;

import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;

final class ProfilePhotoUploadCallback extends RequestListener2
{
	final ProfilePhotoUploader owner;
	
	ProfilePhotoUploadCallback(ProfilePhotoUploader profile)
	{
		owner = profile;
	}

	@Override
	public void onSuccess(String data)
	{
		owner.callback.onSuccess();
		final File parent = new File(
				FileUtils.getMoCardPath("compresstmp"));
		if (parent.exists())
		{
			// The directory is emptied first because File.delete removes only empty directories.
			final File[] items = parent.listFiles();
			for (final File file : items)
			{
				file.delete();
			}
			parent.delete();
		}
	}

	@Override
	public void onResultCode(int errorCode)
	{
		String result = "";
		switch (errorCode)
		{
		case 33:
			result = "ERROR_LENGTH_WRONG";
			break;
		case 34:
			result = "ERROR_SD_NO_SPACE";
			break;
		case 35:
			result = "ERROR_REQUEST_DELAG";
			break;
		case 36:
			result = "ERROR_RESPONSE_FAILED";
			break;
		}
		// Tags the log with the owning task's className.
		Log.e(owner.owner.className,"uploadHeadPhoto aspect onError："+result);
		owner.callback.onFailure(result);
	}
}
