package gs.molo.moloapp.model;

import android.util.Log;

import java.io.File;
import java.util.Arrays;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.os.TimeUtils;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgExtraInfo;
import molo.chat.message.MessageDataAnalysis;
import molo.ui.FileHelper;

/**
 * Sends a picked file as a message: the file is copied into the user's folder under a new name
 * (the time), the message is stored locally and then sent (its upload first).
 */
abstract class FileSendTask implements Runnable {
	final ChatManager manager;
	final String roomId;
	final String path;

	FileSendTask(ChatManager manager, String roomId, String path) {
		this.manager = manager;
		this.roomId = roomId;
		this.path = path;
	}

	/**
	 * The message's extra info for the copied file; null stops the send.
	 */
	abstract MsgExtraInfo describe(File source, long dir, long fileName);

	abstract byte messageType();

	@Override
	public final void run() {
		File source = new File(path);
		long dir = manager.dataManager.selfManager.getUserInfo().getMoloid();
		long fileName = TimeUtils.getTimestamp();
		try {
			File target = new File(FileUtils.getImagePath(dir, fileName));
			target.getParentFile().mkdirs();
			FileHelper.copyFile(source, target);
		} catch (Exception e) {
			Log.e(manager.logTag, "file not stored: " + path, e);
			return;
		}
		MsgExtraInfo info = describe(source, dir, fileName);
		if (info == null) {
			return;
		}
		ChatMessage message = new ChatMessage();
		message.moloId = dir;
		message.chatRoomId = roomId;
		message.msgType = messageType();
		message.extraInfo = info;
		message.isSelf = true;
		BaseMessage local = manager.createLocalMessage(roomId, message.msgType, MessageDataAnalysis.extractContent(message));
		manager.messageSender.sendStored(roomId, message, local);
	}
}
