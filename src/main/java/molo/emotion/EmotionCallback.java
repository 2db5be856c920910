/*
 * Listener contract for sticker events: data changes, refresh, dismissal and received or sent
 * messages.
 */
package molo.emotion;

import android.os.Message;

import gs.molo.moloapp.dispatch.HubListener;

public interface EmotionCallback extends HubListener
{
	public void onDataChanged();

	public void onRefresh();

	public void onDismiss();

	public void onMessageReceived(Message msg);

	public void onMessageSent(Message msg);

}
