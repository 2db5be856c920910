/*
 * Receives the cumulative bytes read, the total content length and a flag that is set once the
 * stream ends.
 */
package molo.gui.image;

interface ProgressCallback
{
	void onProgress(long bytesRead, long contentLength, boolean done);
}
