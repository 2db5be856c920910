/*
 * Relays request events for one download started by FileDownloadManager to the TransferListener
 * held in its DownloadContext. On an error result or a cancel, it deletes the partially written
 * local file before telling the listener.
 */
package molo.chat.transfer;

import android.util.Log;

import java.io.File;

import gs.molo.moloapp.request.base.RequestListener2;

final class DownloadCallback extends RequestListener2
{
	final DownloadContext context;
	final File file;

	DownloadCallback(final DownloadContext context,final File file)
	{
		this.context = context;
		this.file = file;
	}

	@Override
	public void onSuccess(String data)
	{
		// Hands the listener the ChatMessage kept in the context, not the response string.
		context.listener.onSuccess(this.context.data);
	}

	@Override
	public void onResultCode(int errorCode)
	{
		// Codes 33 to 36 only add a named log line; every code, listed or not, then removes the
		// file and calls onFailed.
		switch (errorCode)
		{
		case 33:
			Log.e("debug", "onError...ERROR_LENGTH_WRONG");
			break;
		case 34:
			Log.e("debug", "onError...ERROR_SD_NO_SPACE");
			break;
		case 35:
			Log.e("debug", "onError...ERROR_REQUEST_DELAG");
			break;
		case 36:
			Log.e("debug", "onError...ERROR_RESPONSE_FAILED");
			break;
		}
		if (file.exists())
		{
			file.delete();
		}
		
		context.listener.onFailed();
	}

	@Override
	public void onCancel()
	{
		if (file.exists())
		{
			file.delete();
		}
		context.listener.onCancel();
		
		Log.e("data.sendTime", String.valueOf(context.data.sendTime));	
	}

	@Override
	public void onProgress(int progress)
	{
		context.listener.onProgress(progress);
	}
}
