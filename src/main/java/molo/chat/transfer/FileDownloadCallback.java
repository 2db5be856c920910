/*
 * Request listener for FileDownloadTask downloads; on any result code or on cancel it deletes the
 * target file, and it reports to no listener.
 */
package molo.chat.transfer;

import android.util.Log;

import java.io.File;

import gs.molo.moloapp.request.base.RequestListener2;

final class FileDownloadCallback extends RequestListener2
{
	final FileDownloadRequest request;
	final File file;

	FileDownloadCallback(final FileDownloadRequest request,final File file)
	{
		this.request = request;
		this.file = file;
	}

	@Override
	public void onResultCode(int errorCode)
	{
		String result = "";
		// Codes 33 to 36 get a name in the log line; any other code logs an empty name.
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

		Log.d("debug", "upload error:" + result);
		// Deleting a missing file just returns false, so no existence check is needed here.
		file.delete();
	}

	@Override
	public void onCancel()
	{
		file.delete();
	}
	
	
}
