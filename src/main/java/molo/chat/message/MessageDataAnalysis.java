/*
 * Turns a stored BaseMessage into a ChatMessage for display, and turns a ChatMessage back into a
 * content string. convertMessage copies the row's fields and resolves the sender through the
 * friend list or, failing that, the chat room's group members. For the typed message kinds it then
 * parses the JSON content into the matching extra-info class and caches the result in the chat
 * manager's extraInfoMap, keyed by message id. extractContent goes the other way: plain content
 * for type 1, serialised extra info for other types.
 */
package molo.chat.message;

import android.text.TextUtils;
import android.util.Log;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.model.ChatManager;
import gs.molo.moloapp.model.GroupManager;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;

import molo.Data.Extra.AppHelper;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgContactInfo;
import molo.DataStructure.chat.MsgExtraInfo;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgIconInfo;
import molo.DataStructure.chat.MsgLocationInfo;
import molo.DataStructure.chat.MsgPhotoPasteInfo;
import molo.DataStructure.chat.MsgPicInfo;
import molo.DataStructure.chat.MsgSystemInfo;
import molo.DataStructure.chat.MsgTalkInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.DataStructure.chat.MsgVoiceInfo;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

public final class MessageDataAnalysis
{
	/**
	 * 將資料庫內的資料轉型、解析成ChatMessage
	 */
	public static ChatMessage convertMessage(BaseMessage data)
	{
		// Stays null when data is null, so the caller gets null back rather than an empty message.
		ChatMessage message = null;
		if(data != null)
		{
			message = new ChatMessage();
			message.msgId = data.getMsgID();
			message.chatRoomId = data.getChatRoomID();

			// 訊息寄件人是自己
			message.isSelf = ((OfflineService.getDataModel()).selfManager.getUserInfo().getMoloKey().equals(data.getSenderID())) ? true : false;

			message.sendTime = data.getSendTime();
			message.readCount = data.getReadCount();
			message.status = data.getStatus();

			/*
			 * 接下來模式內容的處理, 這是使用者看到資料的關鍵所在 
			 */
			message.msgType = data.getMsgType();
			try
			{
				// 如果不是系統訊息, 就需要在 lookup table 中找到對應使用者的資料庫, 訊息來自於誰!!
				if (message.msgType != 0)
				{
					ChatUser user = (OfflineService.getDataModel()).friendManager.getPlayerByKey(data.getSenderID());
					if (user != null)
					{
						message.moloId = user.getMoloid();
						message.senderKey = data.getSenderID();
						message.senderName = user.getName();
					}
					else
					{
						// check if sender is in the group chat Preferences
						GroupManager.lastAction = "MessageDataAnalysis ChatMessageDataStructure";
						// Fallback for senders not in the friend list; if this lookup also finds
						// nothing, moloId, senderKey and senderName keep their defaults.
						GroupMemberWrapper groupMember = OfflineService.dataModel.groupManager.getGroupMember(data.getChatRoomID(), data.getSenderID());
						if (groupMember != null)
						{
							// set the messageDataStructure moloId to "-1" for group msg later using
							message.moloId = -1;
							message.senderKey = groupMember.getMoloKey();
							message.senderName = groupMember.getChatUserInfo().getName();
						}
					}
				}
				// 最後就是分析訊息的內容
				switch (message.msgType)
				{
				// Types 0 and 1 keep the raw content string and skip JSON parsing entirely.
				case 0:
				case 1:
					message.content = data.getContent();
					break;
				case 2:
				case 3:
				case 4:
				case 6:
				case 100:
				case 101:
				case 102:
				case 103:
				case 106:
				{
					ChatManager chatManager = OfflineService.getDataModel().chatManager;
					// Only a non-null cached entry skips parsing; otherwise the content is parsed
					// again below.
					MsgExtraInfo info = (MsgExtraInfo) chatManager.extraInfoMap.get(data.getMsgID());
					// 快取中沒有時, 依訊息類型解析內容並存回快取
					if (info == null)
					{
						// Null or empty content gives null extra info, which still goes through
						// the cache store below.
						if (!TextUtils.isEmpty(data.getContent()))
						{
							String content = data.getContent();
							Class<?> type;
							// Picks the class the JSON is parsed into from the message type, e.g.
							// type 3 is read as MsgVoiceInfo and type 106 as MsgTalkInfo.
							switch (data.getMsgType())
							{
							case 0:
								type = MsgSystemInfo.class;
								break;
							case 2:
								type = MsgPicInfo.class;
								break;
							case 3:
								type = MsgVoiceInfo.class;
								break;
							case 4:
								type = MsgFileInfo.class;
								break;
							case 6:
								type = MsgVideoInfo.class;
								break;
							case 100:
								type = MsgPhotoPasteInfo.class;
								break;
							case 101:
								type = MsgIconInfo.class;
								break;
							case 102:
								type = MsgContactInfo.class;
								break;
							case 103:
								type = MsgLocationInfo.class;
								break;
							case 106:
								type = MsgTalkInfo.class;
								break;
							default:
								type = null;
								break;
							}
							if (type != null)
							{
								info = (MsgExtraInfo) AppHelper.gson.fromJson(content, type);
							}
							else
							{
								info = null;
							}
						}
						else
						{
							info = null;
						}
						// Stores the parsed result under the message id, so a later conversion of
						// the same message takes the cached path.
						chatManager.extraInfoMap.put(data.getMsgID(), info);
					}
					message.extraInfo = info;
					break;
				}
				// Other types leave both content and extraInfo unset.
				default:
					break;
				}
			}
			catch (Exception ex)
			{
				// 解析失敗時仍回傳目前已取得的資料
			}
		}
		return message;
	}

	/**
	 * ExtraInfo是在classdata裡面是以一個JsonObj的形式存放, 解析成字串去做存取, 讀出來即可
	 */
	public static String extractContent(ChatMessage message)
	{

		try
		{
			// Type 1 returns the plain text; any other type returns the JSON of extraInfo, or
			// falls through to the empty string when extraInfo is null.
			switch (message.msgType)
			{
			case 1:
				return message.content;
			default:
				if (message.extraInfo != null)
				{
					String json = AppHelper.gson.toJson(message.extraInfo);
					Log.e("json", "json:" + json);
					return json;
				}
			}
		}
		catch (Exception e)
		{
			System.out.println(e + "訊息解析出錯：id=訊息時間");
		}
		// Reached when extraInfo is null for a non-text type, or when an exception is caught,
		// including a null message failing at the msgType read.
		return "";
	}
}
