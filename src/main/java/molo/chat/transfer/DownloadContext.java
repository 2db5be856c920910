/*
 * Holds the manager, the UI listener and the message for one download, and fires the listener's
 * onStart as soon as it is built.
 */
package molo.chat.transfer;

import molo.DataStructure.ChatMessage;

public final class DownloadContext
{
	final FileDownloadManager manager;
	TransferListener listener;
	ChatMessage data;
	
	public DownloadContext(final FileDownloadManager succcessListener,final TransferListener uiListener,final ChatMessage data)
	{
		this.manager = succcessListener;
		this.listener = uiListener;
		this.data = data;
		// Runs inside the constructor, so onStart fires even when startDownload then rejects the
		// path and calls onFailed.
		listener.onStart();
	}
	
}
