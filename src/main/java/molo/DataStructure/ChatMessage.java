package molo.DataStructure;

import molo.DataStructure.chat.MsgExtraInfo;

/**
 * A message as the chat screens show it, built from a stored BaseMessage by MessageDataAnalysis:
 * text messages (types 0 and 1) keep their text in content, the others their parsed extraInfo.
 */
public class ChatMessage {
	public long msgId;
	public String chatRoomId;
	/** -1 for a member of a group who is not a friend. */
	public long moloId;
	public String senderKey;
	public String senderName;
	public boolean isSelf;
	public byte msgType;
	public String content;
	public MsgExtraInfo extraInfo;
	/** 1 sending, 2 confirmed, 4 shown in a notification. */
	public byte status;
	public int readCount;
	public boolean isRead;
	public long sendTime;
	/** Directory of the message's files. */
	public long folderId;
	/** Address the message's file is fetched from; with the file name it keys a download. */
	public String url;
	/** Row of the message in the chat room's list (the list shows a window of the messages). */
	public int position;
	/** Index in the room's sorted message list. */
	public int index;
	public int subType;
	public boolean sendOnServer;
	/** File transfer: percent done, state, direction (1 upload, 0 download), download flag. */
	public int progress;
	public int transferState;
	public int transferMode;
	public int downloadFlag;
}
