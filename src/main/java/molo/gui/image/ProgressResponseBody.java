/*
 * Response body that passes length and type through from the wrapped body and exposes a buffered
 * source whose reads are counted by ProgressSource and reported to the listener.
 */
package molo.gui.image;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

final class ProgressResponseBody extends ResponseBody
{
	final ResponseBody body;
	final ProgressCallback listener;
	private BufferedSource bufferedSource;

	public ProgressResponseBody(ResponseBody body, ProgressCallback listener)
	{
		this.body = body;
		this.listener = listener;
	}

	@Override
	public long contentLength() throws IOException
	{
		return body.contentLength();
	}

	@Override
	public MediaType contentType()
	{
		return body.contentType();
	}

	@Override
	public BufferedSource source() throws IOException
	{
		// The source is built once and cached, so repeated calls return the same stream and the
		// running byte count in ProgressSource keeps accumulating instead of restarting.
		if (bufferedSource == null)
		{
			BufferedSource bufferedSource = body.source();
			this.bufferedSource = Okio.buffer(new ProgressSource(this, bufferedSource));
		}

		return bufferedSource;
	}

}
