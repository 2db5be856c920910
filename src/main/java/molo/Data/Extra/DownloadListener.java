/*
 * Callback pair that FileDownloadTask uses to report a download's outcome when it finishes.
 */
package molo.Data.Extra;

public interface DownloadListener
{
	public void onSuccess();
	public void onFailure();
}
