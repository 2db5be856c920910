/*
 * Downloads a list of URLs to their paired local paths one after another, as a single job with a
 * single listener. Before each fetch it creates the parent folder and deletes any old file. It
 * then checks free space, streams the body to disk in 4 KB chunks, checks the byte count, and
 * reports progress as the share of files finished. The first failure of any kind ends the job with
 * an error result code. If the job is found cancelled when the loop ends, every file it touched is
 * deleted.
 */
package gs.molo.moloapp.request.download;

import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import gs.molo.moloapp.request.base.RequestListener2;
import gs.molo.moloapp.request.http.HttpClientProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class MultiFileDownloadTask extends DownloadTask {
	/**
	 * Cleared when space runs out or when a read fails after a cancel; once it is false, no more
	 * bytes are copied and no success is dispatched.
	 */
	private boolean running = true;
	final List<String> urls;
	final List<String> localPaths;
	final MultipartBuilder multipartBuilder;
	/**
	 * Both timeouts are fixed at 10 seconds, because the constructor takes no timeout arguments.
	 */
	final long connectTimeout = 10000;
	final long readTimeout = 10000;
	private List<File> downloadedFiles = new ArrayList<File>();

	MultiFileDownloadTask(RequestListener2 listener, List<String> urls,
			List<String> localPaths) {
		super(listener);
		this.urls = urls;
		this.localPaths = localPaths;
		this.multipartBuilder = null;
	}

	private Integer download() {

		try {
			OkHttpClient client = HttpClientProvider.getClient();
			client.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
			client.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);

			Call call = null;
			Response response = null;
			File localFile = null;
			// Reports onStart once for the whole list, not once per file.
			dispatchState(STATE_START, RESULT_CODE_REQUEST_SUCCESS);

			for (int i = 0; i < urls.size(); i++) {

				if (isCancelled())
					break;
				localFile = new File(localPaths.get(i));
				// Stores each URL in the inherited url field, so after a failure it holds the URL
				// that was being fetched.
				url = urls.get(i);
				File parent = new File(localFile.getParent());
				if (!parent.exists()) {
					parent.mkdirs();
				}
				if (localFile.exists()) {
					localFile.delete();
				}
				// Recorded before the fetch so the cleanup on cancel also removes files whose
				// download never finished.
				downloadedFiles.add(localFile);

				Request request;
				if (multipartBuilder != null) {
					RequestBody requestBody = multipartBuilder.build();
					request = new Request.Builder().url(url).post(requestBody)
							.build();
				} else {
					request = new Request.Builder().url(url).build();
				}
				call = client.newCall(request);

				try {
					response = call.execute();
				} catch (Exception e) {
					if (response != null) {
						httpCode = response.code();
						Log.e("responseFailCode =", String.valueOf(httpCode));
					}
					// Once the job is cancelled, a failed call is not reported as an error, and
					// the loop simply ends.
					if (!isCancelled()) {
						state = STATE_ERROR;
						dispatchState(state, RESULT_CODE_REQUEST_FAILED);
					}
					break;
				}

				try {

					if (!response.isSuccessful()) {
						response.body().close();
						throw new IllegalArgumentException(
								"The Request get Response Failed");
					}

					InputStream inputStream = response.body().byteStream();
					OutputStream outputStream = new FileOutputStream(localFile);
					long length = response.body().contentLength();
					int byteread = 0;// 读取的字节数

					byte[] buffer = new byte[1024 * 4];
					long totalReadSize = 0;// 总共读取的数据字节

					contentLength = String.valueOf(length);
					// Compared against the declared length; an unknown length of -1 always passes
					// this check.
					if (getAvailableStorage() < length) {
						inputStream.close();
						outputStream.close();
						try {
							running = false;
							throw new IllegalArgumentException(
									"sdcard inputStream not enough");
						} catch (IllegalArgumentException e) {
							state = STATE_ERROR;
							return dispatchState(state, RESULT_CODE_STORAGE_NONE);
						}
					}
					try {
						while (running) {
							try {
								if ((byteread = inputStream.read(buffer)) != -1) {
									outputStream.write(buffer, 0, byteread);
									totalReadSize += byteread;// 读取的字节数累计
								} else {
									break;
								}

							} catch (IOException e) {
								// After a cancel, a read error only ends the copy; running stays
								// false, so the size check and the success report are skipped.
								if (!isCancelled()) {
									state = STATE_ERROR;
									return dispatchState(state,
											RESULT_CODE_IO_EXCEPTION);
								} else {
									running = false;
									break;
								}
							}
						}
					} finally {
						inputStream.close();
						outputStream.close();
					}
					try {
						// Bytes read must equal Content-Length exactly. An unknown length of -1
						// is taken as whatever arrived.
						if (running)
							if (length >= 0 && totalReadSize != length)
								throw new IllegalArgumentException(
										"The size inputStream different between file and response's size ");

						if (running) {
							// For example, with 3 URLs the second file gives 2 / 3 * 100 = 66.67,
							// which is passed on as 66; BaseRequest forwards it only when it
							// reaches the current step.
							double progress = (double) (i + 1)
									/ (double) urls.size() * 100;
							setProgress((int) progress);
							state = STATE_SUCCESS;
							// Only the last file dispatches SUCCESS; earlier files report progress
							// and the loop moves on to the next one.
							if (i == urls.size() - 1) {
								return dispatchState(state,
										RESULT_CODE_REQUEST_SUCCESS);
							}
						}
					} catch (IllegalArgumentException e) {
						state = STATE_ERROR;
						return dispatchState(state,
								RESULT_CODE_SIZE_MISMATCH);
					}
				} catch (IllegalArgumentException e) {
					if (response != null) {
						httpCode = response.code();
						Log.e("responseFailCode =", String.valueOf(httpCode));
					}
					state = STATE_ERROR;
					return dispatchState(state, RESULT_CODE_REQUEST_FAILED);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!isCancelled()) {
				state = STATE_ERROR;
				dispatchState(state, RESULT_CODE_IO_EXCEPTION);
			}
		}
		if (isCancelled()) {
			for (File localDownLoadFile : downloadedFiles) {
				if (localDownLoadFile.exists())
					localDownLoadFile.delete();
			}
		}
		// After a break this returns whatever the last dispatchState stored, which is the success
		// code from the start dispatch if the job was cancelled before any error.
		return resultCode;
	}

	@Override
	public final Object call() {
		return download();
	}
}
