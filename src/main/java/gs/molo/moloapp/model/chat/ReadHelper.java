package gs.molo.moloapp.model.chat;

import gs.molo.moloapp.model.ChatManager;

/**
 * Read-receipt helper of ChatManager, returned by getReadHelper; nothing asks it for anything yet.
 */
public final class ReadHelper {
	final ChatManager manager;

	public ReadHelper(ChatManager manager) {
		this.manager = manager;
	}
}
