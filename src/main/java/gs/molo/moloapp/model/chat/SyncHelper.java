package gs.molo.moloapp.model.chat;

import gs.molo.moloapp.model.ChatManager;

/**
 * Message sync helper of ChatManager, returned by getSyncHelper; nothing asks it for anything yet.
 */
public final class SyncHelper {
	final ChatManager manager;

	public SyncHelper(ChatManager manager) {
		this.manager = manager;
	}
}
