package molo.chat.transfer;

import molo.DataStructure.ChatMessage;

/**
 * Progress and result callbacks from a file transfer to the panel that shows it.
 */
public interface TransferListener
{
	public void onStart();

	public void onFinish();

	public void onSuccess(ChatMessage info);

	public void onError(int progress);
	
	public void onCancel();
}
