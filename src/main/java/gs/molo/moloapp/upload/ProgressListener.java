package gs.molo.moloapp.upload;

/**
 * Told how many bytes of a request body have been written so far.
 */
public interface ProgressListener {
	void onProgress(int bytesWritten);
}
