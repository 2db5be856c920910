/*
 * UI callbacks for a file transfer; DownloadContext calls onStart, and DownloadCallback relays
 * progress, success with the message, failure and cancel.
 */
package molo.chat.transfer;

import molo.DataStructure.ChatMessage;

public interface TransferListener
{
	public void onStart();

	public void onProgress(int progress);

	public void onSuccess(ChatMessage info);

	public void onFailed();
	
	public void onCancel();
}
