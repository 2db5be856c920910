/*
 * Forwards the outcome of a point-card photo upload to the uploader's MembershipCallback. Success
 * calls onSuccess; any result code calls onFailure with a name for codes 33 to 36, or an empty
 * string otherwise.
 */
package molo.chat.transfer;

import android.util.Log;

import gs.molo.moloapp.request.base.RequestListener2;

final class PointCardUploadCallback extends RequestListener2
{
	final PointCardUploader owner;

	PointCardUploadCallback(final PointCardUploader uploader)
	{
		owner = uploader;
	}

	@Override
	public void onSuccess(String data)
	{
		owner.callback.onSuccess();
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
		// Tags the log with the PointCardUploadTask's class name, reached through the uploader's
		// owner.
		Log.e(owner.owner.className,"uploadHeadPhoto aspect onError："+result);
		owner.callback.onFailure(result);
	}
}
