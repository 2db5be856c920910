/*
 * Passes a body's type and length through unchanged, and reports the cumulative number of bytes
 * written after each chunk reaches the real sink.
 */
package gs.molo.moloapp.upload;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a body and tells the listener the running byte count as it is written.
 */
final class CountingRequestBody extends RequestBody {
	private final RequestBody body;
	private final ProgressListener listener;

	CountingRequestBody(RequestBody body, ProgressListener listener) {
		this.body = body;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return body.contentType();
	}

	@Override
	public long contentLength() throws IOException {
		return body.contentLength();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// A new counting sink per writeTo restarts the count at zero. The buffer in front of it
		// lets the wrapped body write as usual.
		BufferedSink counting = Okio.buffer(new CountingSink(sink));
		body.writeTo(counting);
		// Without this flush the last buffered bytes would neither reach the real sink nor be
		// counted.
		counting.flush();
	}

	private final class CountingSink extends ForwardingSink {
		private long written = 0;

		CountingSink(Sink delegate) {
			super(delegate);
		}

		@Override
		public void write(Buffer source, long byteCount) throws IOException {
			super.write(source, byteCount);
			written += byteCount;
			// The running total is cast to int before it goes to the listener.
			listener.onProgress((int) written);
		}
	}
}
