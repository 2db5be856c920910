package gs.molo.moloapp.model;

/**
 * Watches the chat model's state for ChatManager; nothing reads it yet.
 */
final class StateMonitor {
	final ChatManager manager;

	StateMonitor(ChatManager manager) {
		this.manager = manager;
	}
}
