package molo.core.chat.task;

/**
 * Thread that refreshes a chat history list; ChatHistoryAdapter.stopRefresh interrupts it.
 */
public final class MessageRefreshThread extends Thread {
	public MessageRefreshThread(Runnable refresh) {
		super(refresh, "MessageRefreshThread");
	}
}
