/*
 * Reads a successful reply body whole into memory as a string.
 */
package gs.molo.moloapp.request.download;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Response;

import gs.molo.moloapp.request.base.RequestListener2;

import java.io.IOException;

/**
 * Keeps the reply body in memory and hands it to the listener's onSuccess.
 */
final class MemoryDownloadTask extends ReplyDownloadTask {

	MemoryDownloadTask(RequestListener2 listener, String url, long connectTimeout, long readTimeout,
			MultipartBuilder multipartBuilder) {
		super(listener, url, connectTimeout, readTimeout, multipartBuilder);
	}

	@Override
	final int readReply(Response response) throws IOException {
		// string() reads the whole body and closes it; the text goes into contentLength, the field
		// whose value reaches onSuccess.
		contentLength = response.body().string();
		return RESULT_CODE_REQUEST_SUCCESS;
	}
}
