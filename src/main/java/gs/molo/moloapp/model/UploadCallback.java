package gs.molo.moloapp.model;

import java.util.List;

import gs.molo.moloapp.message.MessageFactory;

/**
 * Posted after 11004 has queued the forwarded messages to every chosen room: tells the screens
 * that forwarding is done (11004, true).
 */
final class UploadCallback implements Runnable {
	final ChatManager manager;
	final List<String> roomIds;

	UploadCallback(ChatManager manager, List<String> roomIds) {
		this.manager = manager;
		this.roomIds = roomIds;
	}

	@Override
	public final void run() {
		DataManager.dispatchToService(MessageFactory.create(11004, Boolean.valueOf(true)));
	}
}
