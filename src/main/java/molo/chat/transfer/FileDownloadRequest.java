package molo.chat.transfer;

import molo.DataStructure.ChatMessage;

public final class FileDownloadRequest 
{
	ChatMessage request;
	final FileDownloadTask owner;
	

	public FileDownloadRequest(final FileDownloadTask litener,final ChatMessage request)
	{
		owner = litener;
		this.request = request;
		// Creating a request loads SSL into the owner's client. The boolean result is not checked.
		litener.initSsl();
	}
}
