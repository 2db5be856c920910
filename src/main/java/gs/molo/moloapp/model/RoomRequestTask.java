/*
 * Supplies FileSendTask with a plain file's description (its dir, stored name, size and original
 * name) under message type 4, with no thumbnail or other data.
 */
package gs.molo.moloapp.model;

import java.io.File;

import molo.DataStructure.chat.MsgExtraInfo;
import molo.DataStructure.chat.MsgFileInfo;

/**
 * 11017: sends a picked file (message type 4).
 */
final class RoomRequestTask extends FileSendTask {
	RoomRequestTask(ChatManager manager, String roomId, String path) {
		super(manager, roomId, path);
	}

	@Override
	final MsgExtraInfo describe(File source, long dir, long fileName) {
		MsgFileInfo info = new MsgFileInfo();
		info.dir = dir;
		info.fileName = fileName;
		info.fileSize = source.length();
		info.realName = source.getName();
		return info;
	}

	@Override
	final byte messageType() {
		return 4;
	}
}
