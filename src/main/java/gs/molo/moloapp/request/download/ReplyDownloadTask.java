/*
 * Sends one request with the task's own timeouts, then lets the subclass read a 2xx reply. A
 * non-2xx reply or an IOException becomes an error code, and the state is dispatched once at the
 * start and once at the end unless the task was cancelled.
 */
package gs.molo.moloapp.request.download;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import gs.molo.moloapp.request.base.RequestListener2;
import gs.molo.moloapp.request.http.HttpClientProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * A GET, or a POST of the multipart body when there is one, whose successful reply the subclass
 * reads; the outcome goes to the listener.
 */
abstract class ReplyDownloadTask extends DownloadTask {
	final long connectTimeout;
	final long readTimeout;
	final MultipartBuilder multipartBuilder;

	ReplyDownloadTask(RequestListener2 listener, String url, long connectTimeout, long readTimeout,
			MultipartBuilder multipartBuilder) {
		super(listener, url);
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.multipartBuilder = multipartBuilder;
	}

	/**
	 * Reads the body and sets contentLength; returns RESULT_CODE_REQUEST_SUCCESS or the error code.
	 */
	abstract int readReply(Response response) throws IOException;

	@Override
	public final Object call() {
		// A copy is used so the timeouts set here leave the shared client unchanged for other
		// requests.
		OkHttpClient client = HttpClientProvider.getClient().clone();
		client.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
		client.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
		Request.Builder builder = new Request.Builder().url(url);
		// With no multipart body the builder stays a GET.
		if (multipartBuilder != null) {
			builder.post(multipartBuilder.build());
		}
		dispatchState(STATE_START, RESULT_CODE_REQUEST_SUCCESS);
		int result;
		try {
			Response response = client.newCall(builder.build()).execute();
			// httpCode is recorded for failed replies too.
			httpCode = response.code();
			if (response.isSuccessful()) {
				result = readReply(response);
			} else {
				response.body().close();
				result = RESULT_CODE_REQUEST_FAILED;
			}
		} catch (IOException e) {
			result = RESULT_CODE_IO_EXCEPTION;
		}
		if (isCancelled()) {
			// A cancelled task returns its current resultCode without dispatching, whatever the
			// request produced.
			return resultCode;
		}
		if (result != RESULT_CODE_REQUEST_SUCCESS) {
			state = STATE_ERROR;
			return dispatchState(state, result);
		}
		// Progress is forced to 100 so a reply read without progress updates, such as one kept in
		// memory, still ends complete.
		setProgress(100);
		state = STATE_SUCCESS;
		return dispatchState(state, RESULT_CODE_REQUEST_SUCCESS);
	}
}
