package gs.molo.moloapp.model.chat;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.model.ChatManager;
import gs.molo.moloapp.os.TimeUtils;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgExtraInfo;
import molo.DataStructure.chat.MsgFileExtraInfo;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgPicInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.DataStructure.chat.MsgVoiceInfo;
import molo.chat.message.MessageDataAnalysis;

/**
 * Outgoing chat messages. A message is stored locally first; one with a file still to upload goes
 * to the file transfer queue (uploading holds it until its upload ends), any other is sent at once
 * with (11,2) by ChatManager.saveIncomingMessage.
 */
public final class MessageSender {
	final ChatManager manager;
	private final HandlerThread thread;
	private final Handler handler;
	private final List<ChatMessage> uploading = new ArrayList<ChatMessage>();

	public MessageSender(ChatManager manager) {
		this.manager = manager;
		this.thread = new HandlerThread("MessageSender");
		this.thread.start();
		this.handler = new Handler(this.thread.getLooper());
	}

	public final Handler getHandler() {
		return this.handler;
	}

	/**
	 * Stores the message in the room as sending, then sends it.
	 */
	public final void send(String roomId, ChatMessage message) {
		BaseMessage local = this.manager.createLocalMessage(roomId, message.msgType, MessageDataAnalysis.extractContent(message));
		sendStored(roomId, message, local);
	}

	/**
	 * Sends a message already stored as local.
	 */
	public final void sendStored(String roomId, ChatMessage message, BaseMessage local) {
		message.msgId = local.getMsgID();
		message.chatRoomId = roomId;
		if (needsUpload(message.extraInfo)) {
			this.manager.dataManager.fileTransferManager.queueUpload(message);
		} else {
			this.manager.saveIncomingMessage(local.getMsgID(), roomId, message);
		}
	}

	/**
	 * The message's file is up (the upload listener's success): it is sent, its content saying so.
	 */
	public final void sendUploaded(ChatMessage message) {
		((MsgFileExtraInfo) message.extraInfo).isUploadComplete = true;
		this.manager.saveIncomingMessage(message.msgId, message.chatRoomId, message);
	}

	/**
	 * Marks a message as about to be sent again.
	 */
	public final void prepare(ChatMessage message) {
		message.status = 1;
		message.sendTime = TimeUtils.getTimestamp();
	}

	/**
	 * Keeps the stored message until the server answers.
	 */
	public final void cacheMessage(BaseMessage message) {
		this.manager.pendingMessages.put(Long.valueOf(message.getMsgID()), message);
	}

	/**
	 * The message's file started uploading.
	 */
	public final void enqueue(ChatMessage message) {
		synchronized (this.uploading) {
			if (!this.uploading.contains(message)) {
				this.uploading.add(message);
			}
		}
	}

	/**
	 * The message is no longer sent: its upload ended or it was deleted. A null message is ignored.
	 */
	public final void cancel(ChatMessage message) {
		if (message == null) {
			return;
		}
		synchronized (this.uploading) {
			this.uploading.remove(message);
		}
		this.manager.pendingMessages.remove(Long.valueOf(message.msgId));
	}

	private static boolean needsUpload(MsgExtraInfo info) {
		if (info instanceof MsgPicInfo) {
			return !((MsgPicInfo) info).isUploadComplete;
		}
		if (info instanceof MsgVoiceInfo) {
			return !((MsgVoiceInfo) info).isUploadComplete;
		}
		if (info instanceof MsgFileInfo) {
			return !((MsgFileInfo) info).isUploadComplete;
		}
		if (info instanceof MsgVideoInfo) {
			return !((MsgVideoInfo) info).isUploadComplete;
		}
		return false;
	}
}
