/*
 * Streams a successful reply into the output stream. It refuses the reply when storage is below
 * the announced length and reports a short or long body, and closes the body and the stream on
 * every exit.
 */
package gs.molo.moloapp.request.download;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Response;

import gs.molo.moloapp.request.base.RequestListener2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes the reply body to the stream with progress in percent; the listener's onSuccess gets the
 * byte count.
 */
final class FileDownloadTask extends ReplyDownloadTask {
	final FileOutputStream outputStream;

	FileDownloadTask(RequestListener2 listener, String url, long connectTimeout, long readTimeout,
			MultipartBuilder multipartBuilder, FileOutputStream outputStream) {
		super(listener, url, connectTimeout, readTimeout, multipartBuilder);
		this.outputStream = outputStream;
	}

	@Override
	final int readReply(Response response) throws IOException {
		try {
			long length = response.body().contentLength();
			if (getAvailableStorage() < length) {
				response.body().close();
				return RESULT_CODE_STORAGE_NONE;
			}
			InputStream input = response.body().byteStream();
			byte[] buffer = new byte[4096];
			long total = 0;
			// Reading stops at the end of the stream or at the first check after the task is
			// cancelled.
			for (int n = input.read(buffer); n != -1 && !isCancelled(); n = input.read(buffer)) {
				outputStream.write(buffer, 0, n);
				total += n;
				if (length > 0) {
					// Progress is set only for a known positive length: 4096 of 16384 bytes gives
					// 25.0.
					setProgress(total * 100.0 / length);
				}
			}
			input.close();
			// An unknown length (-1) is taken as whatever arrived.
			if (length >= 0 && total != length) {
				return RESULT_CODE_SIZE_MISMATCH;
			}
			// The listener gets the byte count as text, for example "16384".
			contentLength = String.valueOf(total);
			return RESULT_CODE_REQUEST_SUCCESS;
		} finally {
			// The nested finally still closes the output stream when closing the body throws.
			try {
				response.body().close();
			} finally {
				outputStream.close();
			}
		}
	}
}
