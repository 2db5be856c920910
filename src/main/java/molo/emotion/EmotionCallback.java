package molo.emotion;

import android.os.Message;

/**
 * Receiver for sticker data changes and chat messages, which arrive as android.os.Message objects.
 */
public interface EmotionCallback
{
	public void onDataChanged();

	public void onRefresh();

	public void onDismiss();

	public void onMessageReceived(Message msg);

	public void onMessageSent(Message msg);

}
