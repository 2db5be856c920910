/*
 * Downloads a URL to a local file on a background thread and reports the result through a
 * DownloadListener. doInBackground takes the URL and the destination path, and streams the
 * response body into a sibling file named after the path plus "_temp". It renames that file onto
 * the path only when the written length equals the reported content length. The integer result
 * picks the callback: 2 means success, while 0 (not enough space) and 1 (an error, a size mismatch
 * or a failed write) both mean failure.
 */
package molo.Data.Extra;

import android.os.AsyncTask;
import android.os.StatFs;
import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import gs.molo.moloapp.request.http.HttpClientProvider;

public final class FileDownloadTask extends AsyncTask<String, Integer, Integer>
{
	DownloadListener listener;
	int progress = 0;
	
	public FileDownloadTask(DownloadListener listener)
	{
		this.listener = listener;
	}
	
	private Integer downloadFile(String... args)
	{
		InputStream source = null;
        OutputStream target = null;
        String url = args[0];
        String filePath = args[1];
        // filePath must contain a '/'; the part before the last one is the directory created if
        // missing.
        String fileDirectory = filePath.substring(0, filePath.lastIndexOf("/"));
        this.progress = 0;
        // Free space is measured on /sdcard, whatever directory filePath points to.
        StatFs statFs = new StatFs("/sdcard");
        int resultCode = 0;
        
        try
        {
        	OkHttpClient httpClient = HttpClientProvider.getClient();
        	httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        	httpClient.setReadTimeout(10, TimeUnit.SECONDS);
			Call call = httpClient.newCall(new Request.Builder().url(url).build());
			Response response = call.execute();
			// If the server sends no length, contentLength is -1, so the final size check fails
			// and the result is 1.
			int fileSize = (int)response.body().contentLength();
			source = response.body().byteStream();
			if (!response.isSuccessful())
			{
				return 1;
			}
			File fileDirectoryFile = new File(fileDirectory);
			
			if (!fileDirectoryFile.exists())
			{
				fileDirectoryFile.mkdirs();
			}

			// Writing to a _temp file keeps a partial download from ever occupying filePath
			// itself.
			File fileToSave = new File(filePath + "_temp");
			
			if (fileToSave.exists())
			{
				fileToSave.delete();
			}
			
			fileToSave.createNewFile();

			// 空间不足时返回0
			if (fileSize < (long) statFs.getAvailableBlocks() * statFs.getBlockSize())
			{
				target = new FileOutputStream(fileToSave);
				
				byte[] buffer = new byte[20480];
				int total = 0;
				int sizeRead = 0;
				
				while ((sizeRead = source.read(buffer)) != -1)
				{
					// A cancelled task stops reading; the short file then fails the length check
					// below and is deleted.
					if (this.isCancelled())
					{
						break;
					}

					try
					{
						target.write(buffer, 0, sizeRead);
						total += sizeRead;
						// Multiplying by 1.0 forces floating-point division: 10240 of 40960 bytes
						// gives 25 rather than 0.
						publishProgress((int)((total * 1.0 / fileSize) * 100.0));
					}
					catch (Exception exception)
                    {
                        return 1;
                    }
				}
				Log.e("", "read over");
				source.close();
				target.close();

				if (fileToSave.length() != fileSize)
				{
					resultCode = 1;
					if (fileToSave.exists())
					{
						fileToSave.delete();
					}
				}
				else
				{
					File fileSaved = new File(filePath);
					fileToSave.renameTo(fileSaved);
					resultCode = 2;
				}
			}
			else
			{
				resultCode = 0;
			}
        } catch (Exception e) {
        	resultCode = 1;
        } finally {
        	// Closing here again releases the streams after an early return or exception;
        	// closeQuietly accepts null and ignores IOException.
        	closeQuietly(source);
        	closeQuietly(target);
        }
        return resultCode;
	}

	private static void closeQuietly(Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException e)
			{
			}
		}
	}
	
	@Override 
    protected void onProgressUpdate(Integer... values) 
    {
		// The stored progress advances by at most one per update while it is below the reported
		// percentage, so it trails the real value.
		if (this.progress < values[0])
		{
			values[0].intValue();
            this.progress = this.progress + 1;
		}
	}
	
	@Override
    protected void onPostExecute(Integer result)
    {
		// downloadFile only ever returns 0, 1 or 2, so one of the two callbacks always runs.
		switch (result)
		{
            case 2:
            	this.listener.onSuccess();
                break;

            case 0:
            case 1:
            	this.listener.onFailure();
                break;
        }
    }
	
	/**
	 * When the task is cancelled, AsyncTask calls this instead of onPostExecute, so the listener
	 * hears nothing.
	 */
	@Override
	protected void onCancelled()
    {
        
    }
	
	@Override
	protected Integer doInBackground(String... params)
	{
		return this.downloadFile(params);
	}
}
