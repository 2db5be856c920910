/*
 * Forwarding source that adds each read's byte count to a running total and reports it, with the
 * body's content length, after every read; end of stream (-1) adds nothing and sets the done flag.
 */
package molo.gui.image;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

final class ProgressSource extends ForwardingSource
{
	long bytesRead = 0;
	final ProgressResponseBody owner;
	
	ProgressSource(final ProgressResponseBody owner, final Source delegate)
    {
	    super(delegate);
	    this.owner = owner;
    }
	
	@Override
	public long read(final Buffer sink, final long byteCount) throws IOException
	{
	    final long read = super.read(sink, byteCount);
	    // Reads of 8192 and 4000 bytes followed by -1 report 8192, then 12192, then 12192 with
	    // done true.
	    this.bytesRead += ((read != -1L) ? read : 0L);
	    this.owner.listener.onProgress(this.bytesRead, this.owner.body.contentLength(), read == -1L);
	    return read;
	}
}
