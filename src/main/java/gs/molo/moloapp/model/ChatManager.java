/*
 * Keeps chat rooms and messages in step between the local database, in-memory caches and the
 * server. Requests reach handleMessage as numbered Android messages whose obj is an Object[] of
 * arguments. It loads rooms, writes packets through PacketSender with callback objects, queues
 * work on executor (one thread per processor, at least one) or the four-thread ioExecutor, and
 * reports results with DataManager.dispatchToService. Room and user wrappers are cached in the
 * DataManager's imageCache and thumbCache; updateRooms and updateRoomUsers drop those entries
 * after each database write so the next lookup rebuilds them. Locally created messages take ids
 * from a persisted counter, and updateMessageServerTime rekeys them under the server's id once
 * acknowledged.
 */
package gs.molo.moloapp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;
import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.data.NotifyData;
import gs.molo.moloapp.database.BDataBase;
import gs.molo.moloapp.database.BaseChatRoom;
import gs.molo.moloapp.database.BaseChatUser;
import gs.molo.moloapp.database.BaseChatUserInfo;
import gs.molo.moloapp.database.BaseGroupMember;
import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.group.GroupMember;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.chat.MessageSender;
import gs.molo.moloapp.model.chat.ReadHelper;
import gs.molo.moloapp.model.chat.SyncHelper;
import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.os.TimeUtils;
import gs.molo.moloapp.sync.ChatroomMsgNotifySync;
import gs.molo.moloapp.wrapper.ChatUserWrapper;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.Data.room.GroupRoom;
import molo.Data.room.PersonRoom;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.DataStructure.chat.MsgExtraInfo;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgPicInfo;
import molo.DataStructure.chat.MsgTalkInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.DataStructure.chat.MsgVoiceInfo;
import molo.chat.message.MessageDataAnalysis;
import molo.ui.MoloUtils;
import molo.chathistory.ChatHistoryActivity;
import molo.main.chat.ChatGroup;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.dispatch.ForegroundActivityTracker;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.pushdialog.PushDialogSleepActivity;
import molo.resources.AppUtils;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;

/**
 * dataManager, used throughout, is inherited from BaseModel, and handleMessage overrides its
 * message hook.
 */
public final class ChatManager extends BaseModel
{
	/**
	 * Takes the database from casted_rm and restores two persisted values, the first-login sync
	 * time and the last local message id, each 0 when never stored. It then removes temporary chat
	 * rooms and builds the helpers, handing each this instance.
	 */
	public ChatManager(final DataManager casted_rm) {
		super(casted_rm);
		this.database = casted_rm.database;
		// The processor count is clamped to at least one, so the pool has a thread even if the
		// runtime reports zero.
		int max = Math.max(1, Runtime.getRuntime().availableProcessors());
		this.executor = new FifoPriorityThreadPoolExecutor(max);
		this.firstLoginSyncTime = (Long) AppHelper.getPreference("FIRST_LOGIN_SYNC_MSGTIME", Long.valueOf(0L), Long.class);
		try
		{
			// Restoring the counter keeps ids from createLocalMessage rising across restarts. If
			// this read or the temp-room cleanup throws, the trace is printed and construction
			// goes on, with the counter still 0.
			this.lastSendingMsgId.set((Long) AppHelper.getPreference("LAST_SENDING_MSG_ID", Long.valueOf(0L), Long.class));
			if (this.database != null)
			{
				this.database.deleteTempChatroom();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Field initialisers such as pendingMessages and handler have already run here, so the
		// helpers created below can use them.
		this.ioExecutor = Executors.newFixedThreadPool(4);
		this.pendingUploadIds = new ArrayList<Long>();
		sync_helper = new SyncHelper(this);
		read_helper = new ReadHelper(this);
		Log.e(this.logTag, "NChatManager............");
		this.messageSender = new MessageSender(this);
	}
	private SyncHelper sync_helper = null; public SyncHelper getSyncHelper() { return this.sync_helper; }
	private ReadHelper read_helper = null; public ReadHelper getReadHelper() { return this.read_helper; }
	public ExecutorService executor;
	public ExecutorService ioExecutor;
	/**
	 * Messages awaiting the server's acknowledgement, keyed by local id. updateMessageServerTime
	 * and handleSendFailure take entries out.
	 */
	public ConcurrentHashMap<Long,BaseMessage > pendingMessages = new ConcurrentHashMap<Long, BaseMessage>();
	/**
	 * The parsed extra info of stored messages by message id, filled by MessageDataAnalysis.
	 */
	public ConcurrentHashMap<Long, MsgExtraInfo> extraInfoMap = new ConcurrentHashMap<Long, MsgExtraInfo>();
	public MessageSender messageSender;
	public BDataBase database;
	public final String logTag = this.getClass().getName();
	/**
	 * Replaced wholesale by code 11010 and read by uploadPendingMessages. Because 11010 stores the
	 * caller's list object itself, the clear at the end of an upload empties that same list.
	 */
	private ArrayList<Long> pendingUploadIds;
	/**
	 * The constructor and checkMessageSync use the same literal string rather than this field, so
	 * the two must stay equal.
	 */
	public final String firstLoginSyncKey = "FIRST_LOGIN_SYNC_MSGTIME";
	public final String lastSendingMsgIdKey = "LAST_SENDING_MSG_ID";
	/**
	 * Shared by every instance. sendPushMessages refills it while holding its lock and then
	 * dispatches the list object itself, not a copy.
	 */
	public static List<ChatMessage> pushMessages = new java.util.ArrayList<ChatMessage>();
	/**
	 * notifyNewMessages treats messages with ids at or below this value as history from before
	 * login and does not alert for them. checkMessageSync sets it once, while it is still 0.
	 */
	public long firstLoginSyncTime = 0L;
	/**
	 * Time of the last sound or vibration alert, in Date milliseconds. It throttles alerts to at
	 * most one per 2000 ms.
	 */
	public long lastNotifyTime;
	public AtomicLong lastSendingMsgId = new AtomicLong(0);
	
	/**
	 * Room id last asked for by code 11038. It is written together with syncScheduled while
	 * holding this object's lock.
	 */
	String pendingRoomId;
	public boolean syncing = false;
	/**
	 * Set by openChatRoom. Codes 11022 to 11024 and 11038 and sendNotifyState read it, and it
	 * stays null until a room is opened.
	 */
	ChatRoomItem currentRoom;
	public StateMonitor handler = new StateMonitor(this);
	boolean paused = false;
	AtomicLong counter = new AtomicLong();
	private final int retryIntervalMs = 1000;
	boolean syncScheduled = false;

	private final String saveInputMsgTimeKey = "SAVE_INPUT_MSG_TIME";
	private final int inputSaveDelayMs = 500;
	
	/**
	 * Static so callers need no manager instance. OfflineService.instance must already exist, or
	 * this throws.
	 */
	public static void sendReadReceipt(final String anchorId, final long firstReadTime, final long lastReadTime)
	{
		OfflineService.instance.getEventBus().receiveReadSMS(anchorId, firstReadTime, lastReadTime);
	}
	
	public static void clearNotifications()
	{
		OfflineService.instance.getEventBus().removeAllNotification();
	}
	
	/**
	 * Rekeys an acknowledged message: the row stored under msgClientTime is deleted and reinserted
	 * under msgServerTime with status 2. The pending map is checked first, then the database; if
	 * neither holds it, nothing changes. For example, client id 42 acknowledged as 1500 leaves a
	 * single row 1500. Being synchronized on this, like insertMessage, keeps an insert from
	 * landing between the delete and the reinsert.
	 */
	public synchronized void updateMessageServerTime(long msgClientTime, long msgServerTime)
	{
		System.out.println("ChateMessage \u6536\u5230Server\u8a0a\u606f clientTime" + msgClientTime + "  serverTime" + msgServerTime);
		BaseMessage msg = null;
		
		System.out.println("\u5c07\u63a5\u6536\u5230\u7684\u8a0a\u606f\u5beb\u5165\u8cc7\u6599\u5eab");
		if (this.pendingMessages.containsKey(msgClientTime))
		{
			msg = this.pendingMessages.remove(msgClientTime);
		}
		else
		{
			msg = getMessageById(msgClientTime);
		}
		
		if (msg != null)
		{
			this.database.deleteMessage(msg.getMsgID());
			msg.setMsgID(msgServerTime);
			msg.setStatus((byte) 2);
			this.database.insertMessage(msg);
		}
	}

	/**
	 * Every case reads its arguments from message.obj as an Object[], in a fixed order and type
	 * that the sender must match. A non-array obj throws ClassCastException before the switch. A
	 * null obj passes the cast but fails in any case that reads obj[0].
	 */
	@Override
	public void handleMessage(Message message)
	{
		Object[] obj = (Object[]) message.obj;
		
		switch (message.what)
		{
			case 11001:
				openChatRoom((String) obj[0]);
				break;
			case 11004:
				uploadPendingMessages((List) obj[0]);
				break;
			case 11007:
				sendMessageCount((String) obj[0], ((Long) obj[1]).longValue());
				break;
			case 11008:
			{
				// openChatRoom already dispatches the user list as 11026; this case sends it
				// again, then 11008 with the room item. A roomID with no room item throws at the
				// roomType check. Types 2 and 4 list group members; all others list room users.
				String roomID = (String) obj[0];
				openChatRoom(roomID);
				ChatRoomItem item = getChatRoom(roomID);
				DataManager.dispatchToService(MessageFactory.create(11026,
						item.roomData.getRoomType() != 2 && item.roomData.getRoomType() != 4
								? getRoomUserWrappers(roomID)
								: dataManager.groupManager.getGroupMembers(roomID)));
				DataManager.dispatchToService(MessageFactory.create(11008, item));
				break;
			}
			case 11009:
				saveMessage((String) obj[0], (ChatMessage) obj[1]);
				break;
			case 11010:
				pendingUploadIds = (ArrayList) obj[0];
				break;
			case 11011:
			{
				// Packet layout: bytes 11 and 6, the room id, the id count as a short, then each
				// id as a long. The count is cast to short, so more than 32767 ids writes a
				// wrapped count. The callback gets the room id and id list through params.
				String roomID = (String) obj[0];
				List syncIds = (List) obj[1];
				Packet packet = new Packet();
				packet.writeByte(11);
				packet.writeByte(6);
				packet.writeString(roomID);
				packet.writeShort((short) syncIds.size());
				
				for (Long id : (List<Long>) syncIds)
				{
					packet.writeLong(id.longValue());
				}
				
				PacketListener cb = new ReadStatusCallback(this);
				cb.params = new Object[] {roomID, syncIds};
				PacketSender.send(packet, cb);
				break;
			}
			case 11012:
			{
				// Finds the stored message's index by probing outward from the database's
				// estimate. The probe order is p, p-1, p+1, p-2, p+2, and so on. For example, with
				// 10 messages, estimate 4 and the target at 6, it checks 4, 3, 5, 2, 6 and
				// dispatches 6. The target must exist, or target.getMsgID() throws.
				String roomID = (String) obj[0];
				long msgId = (Long) obj[1];
				int messageCount = database.getMessageCount(roomID);
				BaseMessage target = database.getMessageByMsgID(msgId);
				int position = database.getMessagePossiblePosition(roomID, msgId);
				boolean atStart = false;
				boolean atEnd = false;
				boolean searchUp = true;
				int index = -1;
				int distance = 0;
				
				// probe around the estimated position until the stored message matches
				do
				{
					// Once a probe has reached index 0 or the last index without matching, the
					// next pass stops the search and reports -1, whatever remains unprobed on the
					// other side.
					if (atEnd || atStart)
					{
						position = -1;
						break;
					}
					
					if (searchUp)
					{
						index = Math.min(messageCount - 1, position + distance++);
						atEnd = index == messageCount - 1;
						if (!atStart)
						{
							searchUp = false;
						}
					}
					else
					{
						index = Math.max(0, position - distance);
						atStart = index == 0;
						if (!atEnd)
						{
							searchUp = true;
						}
					}
				} while (database.getMessage(roomID, index).getMsgID() != target.getMsgID());
				
				DataManager.dispatchToService(MessageFactory.create(11012, Integer.valueOf(position == -1 ? -1 : index)));
				break;
			}
			case 11013:
			{
				String roomID = (String) obj[0];
				String keyword = (String) obj[1];
				DataManager.dispatchToService(MessageFactory.create(11013, database.getSearchMessageTime(roomID, keyword)));
				break;
			}
			case 11015:
			{
				String first = (String) obj[0];
				String second = (String) obj[1];
				((Integer) obj[2]).intValue();
				((Integer) obj[3]).intValue();
				boolean flag = (Boolean) obj[4];
				// The task gets obj[1] before obj[0]. It runs on messageSender's handler rather
				// than on this thread.
				messageSender.getHandler().post(new ThumbnailSendTask(this, second, first, flag));
				break;
			}
			case 11016:
			{
				String first = (String) obj[0];
				String second = (String) obj[1];
				// Codes 11016 and 11017 both hand their two strings, in the order received, to a
				// task on ioExecutor.
				ioExecutor.execute(new RoomActionTask(this, first, second));
				break;
			}
			case 11017:
			{
				String first = (String) obj[0];
				String second = (String) obj[1];
				ioExecutor.execute(new RoomRequestTask(this, first, second));
				break;
			}
			case 11018:
			{
				String roomID = (String) obj[0];
				long msgId = (Long) obj[1];
				// Dispatches every photo message of the room along with the index of msgId among
				// them, so a viewer can open at that photo.
				DataManager.dispatchToService(MessageFactory.create(11018, database.getAllPhotoMessageByCRID(roomID),
						Integer.valueOf(database.getPhotoMessageIndex(roomID, msgId))));
				break;
			}
			case 11019:
				sendSortedMessageList((String) obj[0]);
				break;
			case 11020:
				deleteMessages((String) obj[0], (List) obj[1]);
				break;
			case 11021:
			{
				String roomID = (String) obj[0];
				// Only bit 0 of the flag byte is used, set from obj[1]. The packet is bytes 11 and
				// 1, the room id and that byte.
				byte flags = AppHelper.setBit((byte) 0, ((Boolean) obj[1]).booleanValue(), 0);
				Packet packet = new Packet();
				packet.writeByte(11);
				packet.writeByte(1);
				packet.writeString(roomID);
				packet.writeByte(flags);
				PacketSender.send(packet, new NotifySettingCallback(this));
				break;
			}
			case 11022:
			{
				int iconType = (Integer) obj[0];
				Bitmap bitmap = (Bitmap) obj[1];
				FileOutputStream stream = null;
				
				try
				{
					// Writes the bitmap as a PNG at quality 100 to a file named -1. Type 0 is the
					// user's own icon; type 1 goes under sessionToken + "person/<roomKey>", type 2
					// under sessionToken + "group/<roomKey>". Types 1 and 2 cast currentRoom, so
					// it must be a PersonRoom or GroupRoom respectively.
					switch (iconType)
					{
						case 0:
							stream = new FileOutputStream(AppConfig.myIconPath + "-1");
							break;
						case 1:
						{
							PersonRoom room = (PersonRoom) currentRoom;
							File file = new File(DataManager.sessionToken + "person/" + room.roomKey + "/-1");
							file.getParentFile().mkdirs();
							if (!file.exists())
							{
								file.createNewFile();
							}
							stream = new FileOutputStream(file);
							break;
						}
						case 2:
						{
							GroupRoom room = (GroupRoom) currentRoom;
							// The group and room directories are created one level at a time with
							// mkdir, the group directory first, so the room directory's parent
							// exists before it is made.
							File groupDir = new File(DataManager.sessionToken + "group");
							if (!groupDir.exists())
							{
								groupDir.mkdir();
							}
							File roomDir = new File(DataManager.sessionToken + "group/" + room.roomKey);
							if (!roomDir.exists())
							{
								roomDir.mkdir();
							}
							File file = new File(DataManager.sessionToken + "group/" + room.roomKey + "/-1");
							if (!file.exists())
							{
								file.createNewFile();
							}
							stream = new FileOutputStream(file);
							break;
						}
						default:
							break;
					}
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					stream.close();
				}
				catch (Exception e)
				{
					Log.e("Exception", e.getMessage(), e);
				}
				
				// Runs even when writing failed, since the catch only logs, so the icon key is
				// switched to -1 either way.
				switch (iconType)
				{
					case 0:
						updateMyIcon("-1");
						return;
					case 1:
					case 2:
						currentRoom.updateIcon("-1");
						return;
					default:
						return;
				}
			}
			case 11023:
				DataManager.dispatchToService(MessageFactory.create(11023, currentRoom));
				break;
			case 11024:
				DataManager.dispatchToService(MessageFactory.create(11024, currentRoom));
				break;
			case 11025:
				resendAllReadTimes();
				break;
			case 11027:
			{
				String roomID = (String) obj[0];
				long msgId = (Long) obj[1];
				// Converts the stored message before marking it sending (status 1). It then saves,
				// tells screens to refresh (11014) and hands both forms to
				// messageSender.sendStored for another attempt. The message must exist, or
				// setStatus throws.
				BaseMessage baseMsg = getMessageById(msgId);
				ChatMessage chatMessage = MessageDataAnalysis.convertMessage(baseMsg);
				baseMsg.setStatus((byte) 1);
				updateMessages(Arrays.asList(new BaseMessage[] {getMessageById(msgId)}));
				DataManager.dispatchToService(MessageFactory.create(11014));
				messageSender.sendStored(roomID, chatMessage, baseMsg);
				break;
			}
			case 11028:
			{
				String roomID = (String) obj[0];
				byte[] data = (byte[]) obj[1];
				int type = (Integer) obj[2];
				// The raw image bytes are handled on ioExecutor, not on this thread.
				ioExecutor.execute(new ImageSendTask(this, roomID, data, type));
				break;
			}
			case 11034:
				DataManager.dispatchToService(MessageFactory.create(11034, (ImageView) obj[0]));
				break;
			case 11035:
				DataManager.dispatchToService(MessageFactory.create(11035));
				break;
			case 11038:
			{
				// Coalesces sync requests. pendingRoomId keeps only the latest roomID, and a
				// RoomSyncTask is submitted only while none is scheduled. Requests arriving before
				// syncScheduled is cleared only replace pendingRoomId. The task is given the open
				// room's id, and nothing happens while no room is open.
				String roomID = (String) obj[0];
				if (currentRoom != null)
				{
					String currentRoomID = currentRoom.getChatRoomID();
					synchronized (this)
					{
						pendingRoomId = roomID;
						if (!syncScheduled)
						{
							executor.submit(new RoomSyncTask(this, currentRoomID));
							syncScheduled = true;
						}
					}
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Makes roomId the current room, gives a never-sorted room a sort time, queues loading on
	 * executor, and dispatches the user list (11026), a refresh (11014) and 11002. An unknown room
	 * id returns before currentRoom changes.
	 */
	private void openChatRoom(String roomId)
	{
		ChatRoomItem item = getChatRoom(roomId);
		
		if (item == null) {
			return;
		}
		
		List users = item.roomType != 2 && item.roomType != 4
				? getRoomUserWrappers(roomId)
				: dataManager.groupManager.getGroupMembers(roomId);
		
		currentRoom = item;
		
		// Sort time 0 marks a room never placed in the list; clearChatRoom also resets it to 0.
		// The room gets one more than the last room's time: if that room has 57, this one gets 58.
		// With no last room it gets 1. If the last room is this one, the time stays 0, but the
		// room is still saved.
		if (item.getSortTime() == 0) {
			ChatRoomItem lastRoom = getOrCreateChatRoom("", database.getLastChatroom());
			long nextTime = 1;
			boolean needUpdate = true;
			
			if (lastRoom != null) {
				if (!item.getChatRoomID().equals(lastRoom.getChatRoomID())) {
					nextTime = lastRoom.getSortTime() + 1;
					needUpdate = true;
				} else {
					needUpdate = false;
				}
			}
			
			if (needUpdate) {
				synchronized (item) {
					item.setSortTime(nextTime);
				}
			}
			
			updateRooms(item);
		}
		
		executor.submit(new RoomLoadTask(this, item));
		DataManager.dispatchToService(MessageFactory.create(11026, users));
		DataManager.dispatchToService(MessageFactory.create(11014));
		DataManager.dispatchToService(MessageFactory.create(11002));
	}

	/**
	 * Wraps each stored user of the room through getChatUserWrapper, so repeated calls share the
	 * cached wrapper objects.
	 */
	private List<ChatUserWrapper> getRoomUserWrappers(String roomId) {
		List<BaseChatUser> chatRoomUsers = database.getChatroomAllUsers(roomId);
		List<ChatUserWrapper> list = new ArrayList<ChatUserWrapper>();
		
		for (BaseChatUser user : chatRoomUsers) {
			list.add(getChatUserWrapper(user));
		}
		
		return list;
	}
	
	/**
	 * Returns the argument itself when it already is a wrapper. Otherwise it returns the cached
	 * wrapper, or builds one with read range 0 to 0 and caches it. The check and the put happen
	 * under thumbCache's lock, so two threads cannot each create a wrapper for one user.
	 */
	private ChatUserWrapper getChatUserWrapper(BaseChatUser user) {
		// The 1 and 2 are minimum field widths, not argument indexes. A one-character key is
		// therefore padded: room U9 with key k gives "U9_ k". updateRoomUsers builds its eviction
		// key with the same format, and both must stay alike.
		String userKey = String.format("%1s_%2s", user.getChatroomID(), user.getMoloKey());
		ChatUserWrapper result = null;
		
		if (user instanceof ChatUserWrapper)
			return (ChatUserWrapper)user;
		
		synchronized (dataManager.thumbCache) {
			if (dataManager.thumbCache.containsKey(userKey)) {
				result = (ChatUserWrapper)dataManager.thumbCache.get(userKey);
			} else {
				result = new ChatUserWrapper(user);
				result.setReadStart(0L);
				result.setReadEnd(0L);
				dataManager.thumbCache.put(userKey, result);
			}
		}
		
		return result;
	}
	
	/**
	 * Turns a stored room into its cached ChatRoomItem, creating and inserting the stored room
	 * first when chatRoom is null. It returns null when both are missing, when no server room is
	 * found, or when the server room's type is not 1 to 5 or 127. Null results are not cached, so
	 * later lookups try again.
	 */
	private ChatRoomItem getOrCreateChatRoom(String roomId, BaseChatRoom chatRoom) {
		if (chatRoom == null) {
			if (TextUtils.isEmpty(roomId))
				return null;
			
			chatRoom = new BaseChatRoom(roomId);
			
			// Only the friend lookup is consulted here, and its result is cast to ChatUser for the
			// notify flag.
			ChatRoom serverChatroom = findServerRoom(chatRoom.getChatRoomID());
			
			if (serverChatroom != null)
				chatRoom.setNeedNotifyMsg(((ChatUser)serverChatroom).getNeedNotifyMsg());
			OfflineService.getDataModel().database.insertChatRoom(chatRoom);
		}
		
		if (chatRoom instanceof ChatRoomItem)
			return (ChatRoomItem)chatRoom;
		
		ChatRoomItem item = null;
		
		synchronized (dataManager.imageCache) {
			if (dataManager.imageCache.containsKey(chatRoom.getChatRoomID())) {
				item = (ChatRoomItem)(dataManager.imageCache.get(chatRoom.getChatRoomID()));
			} else {
				ChatRoom room = null;
				
				// Room ids starting with 'U' are looked up among friends, all others among groups.
				// Types 1, 3 and 127 become PersonRoom, while 2, 4 and 5 become GroupRoom with
				// roomType copied. The friend room and groups 2, 4 and 5 are cast to ChatUser or
				// GroupChatRoom for the notify flag.
				if (chatRoom.getChatRoomID().charAt(0) == 'U') {
					room = findServerRoom(chatRoom.getChatRoomID());
				} else {
					room = dataManager.groupManager.getGroup(chatRoom.getChatRoomID());
				} 
				
				if (room != null) {
					switch (room.getRoomType()) {
						case 1:
						case 3:
						case 127: {
							item = new PersonRoom(chatRoom, room);
							item.setNeedNotifyMsg(((ChatUser)room).getNeedNotifyMsg());
							item.setRoomName(room.getRoomName());
							break;
						}
						case 2: {
							item = new GroupRoom(chatRoom, room);
							item.roomType = 2;
							item.setNeedNotifyMsg(((GroupChatRoom)room).getNeedNotifyMsg());
							item.setRoomName(room.getRoomName());
							break;
						}
						case 4: {
							item = new GroupRoom(chatRoom, room);
							item.roomType = 4;
							item.setNeedNotifyMsg(((GroupChatRoom)room).getNeedNotifyMsg());
							item.setRoomName(room.getRoomName());
							break;
						}
						case 5: {
							item = new GroupRoom(chatRoom, room);
							item.roomType = 5;
							item.setNeedNotifyMsg(((GroupChatRoom)room).getNeedNotifyMsg());
							item.setRoomName(room.getRoomName());
							break;
						}
						default:
							item = null;
							break;
					}
					
					if (item != null) {
						dataManager.imageCache.put(item.getChatRoomID(), item);
					}
				}
			}
		}
		
		return item;
	}
	
	private ChatRoom findServerRoom(String roomId) {
		return dataManager.friendManager.getPlayerByCrid(roomId);
	}
	
	/**
	 * Rebuilds the shared list from the database's push messages under its lock, then dispatches
	 * it as code 100000.
	 */
	private void sendPushMessages() {
		synchronized (ChatManager.pushMessages) {
			ChatManager.pushMessages.clear();
			List<BaseMessage> chats = database.getPushMessage();
			for (BaseMessage baseMessage : chats) {
				ChatManager.pushMessages.add(MessageDataAnalysis.convertMessage(baseMessage));
			}
		}
		DataManager.dispatchToService(MessageFactory.create(100000, ChatManager.pushMessages));
	}
	
	/**
	 * Offers each room's own stored read time to sendReadTime. The local time does not change
	 * then, since it is not greater, but the packet is still sent wherever the server-side member
	 * lags behind.
	 */
	private void resendAllReadTimes() {
		List rooms = OfflineService.getDataModel().chatManager.getRoomList();
		
		if (rooms != null) {
			for (BaseChatRoom room : (List<BaseChatRoom>) rooms) {
				if (room == null)
					continue;
				sendReadTime(room.getChatRoomID(), room.getMyLastReadTime());
			}
		}
	}
	
	/**
	 * Raises the room's read time, never lowers it, and recomputes its read count. It then saves
	 * the room, refreshes the badge, and sends packet 11, 4 with lastReadTime when the room's time
	 * is ahead of the member's. Example: member 100 and room 120. A call with 150 sets the room to
	 * 150 and sends 150. A call with 110 leaves 120 in place, but since 120 is above 100 it still
	 * sends 110.
	 */
	public void sendReadTime(String roomID, long lastReadTime)
	{
		ChatRoomItem room = getChatRoom(roomID);
		GroupMember member;
		
		// Ids starting with 'U' find the user among chat room users, others among group members. A
		// missing member or room returns before anything is changed.
		if (roomID.charAt(0) == 'U')
		{
			member = getChatRoomUser(roomID, OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey());
		}
		else
		{
			GroupManager groupManager = OfflineService.dataModel.groupManager;
			GroupManager.lastAction = "NChatManager sendReadTime";
			member = getGroupMember(roomID, OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey());
		}
		
		if (member == null || room == null)
			return;
		
		synchronized (room)
		{
			if (lastReadTime > room.getMyLastReadTime())
			{
				room.setMyLastReadTime(lastReadTime);
				Log.i(logTag, "\u9001\u51fa\u6700\u5f8c\u5df2\u8b80\uff1a" + lastReadTime + "  \u6700\u5f8c\u8a0a\u606f\u6642\u9593" + room.getLastMsgTime());
				room.setReadCount(getReadMessageCount(roomID, OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey(), lastReadTime));
			}
		}
		
		updateRooms(room);
		updateUnreadCount();
		
		if (room.getMyLastReadTime() > member.getLastReadTime())
		{
			Packet packet = new Packet();
			packet.writeByte(11);
			packet.writeByte(4);
			packet.writeString(roomID);
			packet.writeLong(lastReadTime);
			PacketSender.send(packet, new ReadCallback(this, room));
		}
	}
	
	/**
	 * Recomputes pendingCount from zero as the sum over rooms of message count minus read count.
	 * Rooms of 5/3 and 2/2 give 2. It is synchronized so two concurrent recounts cannot interleave
	 * their sums, and null entries from getRoomList are skipped.
	 */
	public synchronized void updateUnreadCount()
	{
		List<ChatRoomItem> roomList = this.getRoomList();
		this.dataManager.pendingCount = 0;
		
		for (BaseChatRoom item : roomList)
		{
			if (item == null)
				continue;
			this.dataManager.pendingCount += item.getMsgCount() - item.getReadCount();
		}

		OfflineService.instance.getEventBus().updateBadge();
	}
	
	public boolean containsRoom(String key)
	{
		return TextUtils.isEmpty(key) ? false : this.database.containsChatroom(key);
	}
	
	public ChatRoomItem getChatRoom(String key)
	{
		// A null or empty key returns null without touching the database.
		return TextUtils.isEmpty(key) ? null : getOrCreateChatRoom(key, this.database.getChatRoomByCRID(key));
	}
	
	/**
	 * Unlike getChatRoom, this returns the plain stored room and neither wraps nor caches it.
	 * Creation and insert run under imageCache's lock.
	 */
	public BaseChatRoom getChatRoomOrCreate(String key)
	{
		BaseChatRoom room = null;
		
		if (TextUtils.isEmpty(key))
		{
			return null;
		}
		
		room = this.database.getChatRoomByCRID(key);
		
		if (room == null)
		{
			synchronized (this.dataManager.imageCache)
			{
				room = new BaseChatRoom(key);
				this.dataManager.database.insertChatRoom(room);
			}
		}
		
		return room;
	}
	
	public List<ChatRoomItem> getRoomList()
	{
		return toChatRoomWrappers(this.database.getChatRoomList());
	}
	
	public List<ChatRoomItem> getSortedRoomList()
	{
		List<BaseChatRoom> chatrooms = this.database.getChatRoomListBySortTime();
		return toChatRoomWrappers(chatrooms);
	}
	
	/**
	 * Entries are null wherever getOrCreateChatRoom cannot build an item. updateUnreadCount and
	 * resendAllReadTimes skip such entries.
	 */
	public List<ChatRoomItem> toChatRoomWrappers(List<BaseChatRoom> chatrooms) {
		List<ChatRoomItem> list = new ArrayList<ChatRoomItem>();
		
		if (chatrooms != null)
		{
			for (BaseChatRoom room : chatrooms)
			{
				list.add(getOrCreateChatRoom("", room));
			}
		}
		
		return list;
	}
	
	public List getGroupMembers(String roomID)
	{
		return this.dataManager.groupManager.getGroupMembers(roomID);
	}
	
	public GroupMemberWrapper getGroupMember(String roomID, String userKey)
	{
		return this.dataManager.groupManager.getGroupMember(roomID, userKey);
	}
	
	public List<BaseMessage> getAllMessages(String roomID)
	{
		return this.database.getAllMessageByCRID(roomID);
	}
	
	public List<BaseMessage> getAllMediaMessages(String roomID, int type)
	{
		return this.database.getAllMediaMessageByCRID(roomID, type);
	}
	
	public BaseMessage getMessageById(long msgID)
	{
		return this.database.getMessageByMsgID(msgID);
	}
	
	public void deleteMessagesByRoom(String roomID)
	{
		this.database.deleteMessageByChatRoom(roomID);
	}
	
	/**
	 * Differs from deleteMessagesByRoom only by dispatching 11031 after the delete, so screens can
	 * react.
	 */
	public void killAllRoomMessages(String roomID)
	{
		Log.e("", "bDataBase killAllRoomMsg...");
		this.database.deleteMessageByChatRoom(roomID);
		ChatManager chatManager = this.dataManager.chatManager;
		DataManager.dispatchToService(MessageFactory.create(11031));
	}
	
	public void updateMessages(List<BaseMessage> messages)
	{
		this.database.updateMessages(messages);
	}
	
	/**
	 * Shares this object's lock with updateMessageServerTime, so an insert waits for any rekeying
	 * in progress.
	 */
	public synchronized void insertMessage(BaseMessage message)
	{
		this.database.insertMessage(message);
	}
	
	public void updateChatUserInfo(BaseChatUserInfo info)
	{
		this.dataManager.database.upDateChatUserInfo(info);
	}
	
	public BaseChatUserInfo getChatUserInfo(String key)
	{
		return this.dataManager.database.getChatUserInfo(key);
	}
	
	/**
	 * For each id, removes the files its message points at, cancels it in messageSender, then
	 * deletes all rows in one batch and dispatches the room's new list. File name 0 means no file.
	 * Videos also drop their thumbnail, and pictures the file named by pic.name, which must parse
	 * as a long. The cancel runs even when the row is missing, with a null message.
	 */
	public void deleteMessages(String roomID, List<Long> messageIds)
	{
		for (long msgId : messageIds)
		{
			ChatMessage msg = MessageDataAnalysis.convertMessage(getMessageById(msgId));
			
			if (msg != null)
			{
				long fileName = 0;
				String subfileName = null;
				
				switch (msg.msgType)
				{
					case 4:
						fileName = ((MsgFileInfo)msg.extraInfo).fileName;
						break;
					case 3:
						fileName = ((MsgVoiceInfo)msg.extraInfo).fileName;
						break;
					case 6:
						MsgVideoInfo info = (MsgVideoInfo)msg.extraInfo;
						fileName = info.fileName;
						subfileName = String.valueOf(info.thumbnailName);
						break;
					case 2:
						MsgPicInfo pic = (MsgPicInfo)msg.extraInfo;
						fileName = pic.fileName;
						subfileName = pic.name;
						break;
					default:
						break;
				}
				
				if (fileName != 0)
				{
					File file = new File(FileUtils.getImagePath(msg.folderId, fileName));
					
					if (file.exists()) file.delete();
				}
				
				if (!TextUtils.isEmpty(subfileName))
				{
					File file = new File(FileUtils.getImagePath(msg.folderId, Long.parseLong(subfileName)));
					
					if (file.exists()) file.delete();
				}
			}
			
			this.messageSender.cancel(msg);
		}
		
		this.database.deleteMessageBatch(messageIds);
		sendSortedMessageList(roomID);
	}
	
	private void sendSortedMessageList(String roomID)
	{
		List<BaseMessage> messages = this.database.getSortMsgLazyListByRange(roomID);
		DataManager.dispatchToService(MessageFactory.create(11019, roomID, messages));
	}
	
	public int getMessageCount(String roomID, long msgID)
	{
		int count = this.database.getMessageCount(roomID, msgID);
		return count;
	}

	public int getReadMessageCount(String roomID, String key, long msgID)
	{
		int count = this.database.getReadMessageCount(roomID, key, msgID);
		return count;
	}
	
	public ChatUserWrapper getChatRoomUser(String roomId, String userKey) {
		return getChatUserWrapper(this.database.getChatroomUser(roomId, userKey));
	}
	
	/**
	 * The database is written first, then each room's cached item is dropped, so the next
	 * getChatRoom rebuilds it from the saved row.
	 */
	public void updateRooms(BaseChatRoom... rooms)
	{
		this.database.updateChatroom(rooms);
		
		for (final BaseChatRoom room : rooms)
		{
			synchronized (this.dataManager.imageCache)
			{
				if (this.dataManager.imageCache.containsKey(room.getChatRoomID()))
				{
					this.dataManager.imageCache.remove(room.getChatRoomID());
				}
			}
		}
	}
	
	/**
	 * Evicts each user's wrapper under the same key format that getChatUserWrapper caches it
	 * under.
	 */
	public void updateRoomUsers(List<BaseChatUser> users)
	{
		this.database.updateChatroomUser(users);
		
		for (final BaseChatUser user : users)
		{
			synchronized (this.dataManager.thumbCache)
			{
				String userKey = String.format("%1s_%2s", user.getChatroomID(), user.getMoloKey());
				if (this.dataManager.thumbCache.containsKey(userKey))
				{
					this.dataManager.thumbCache.remove(userKey);
				}
			}
		}
	}
	
	/**
	 * Reports only the open room's flag, and nothing while no room is open.
	 */
	public void sendNotifyState() {
		if (currentRoom != null)
		{
			if (currentRoom.getNeedNotifyMsg())
			{
				DataManager.dispatchToService(MessageFactory.create(11029, Boolean.valueOf(true)));
			}
			else
			{
				DataManager.dispatchToService(MessageFactory.create(11029, Boolean.valueOf(false)));
			}
		}
	}
	
	/**
	 * The change is saved locally only. The dispatched state is that of the open room, which is
	 * this room only when it is the open one.
	 */
	public void setRoomNotify(String roomID, boolean needNotifyMsg)
	{
		final BaseChatRoom room = getChatRoom(roomID);
		
		if (room != null)
		{
			synchronized (room)
			{
				room.setNeedNotifyMsg(needNotifyMsg);
				sendNotifyState();
				updateRooms(room);
			}
		}
	}
	
	/**
	 * For each message, adds one read count for every other user whose last read time is at or
	 * after the message id. Group members count only for messages at or after their
	 * changeStateTime. For example, message 500 with readers at 600 and 400 gains one. The counts
	 * are added to the stored values and then saved.
	 */
	public void updateReadCounts(String roomID, List<BaseMessage> msgList)
	{
		List users = roomID.charAt(0) == 'U' ?
				getRoomUserWrappers(roomID) : getGroupMembers(roomID);
		String self_key = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();
		
		for (BaseMessage m : msgList)
		{
			for (GroupMember u : (List<GroupMember>) users)
			{
				if (!u.getMoloKey().equals(self_key) && m.getMsgID() <= u.getLastReadTime()
						&& (!(u instanceof BaseGroupMember) || m.getMsgID() >= ((BaseGroupMember)u).getChangeStateTime()))
				{
					m.setReadCount(m.getReadCount() + 1);
				}
			}
		}
		
		updateMessages(msgList);
	}
	
	/**
	 * Same outward probe as code 11012, p, p-1, p+1, p-2 and so on, returning the matching index.
	 * It returns -1 once a probe has reached either end without a match. The message must exist.
	 */
	public int getMessagePosition(String roomID, long messageId)
	{
		final int total = this.database.getMessageCount(roomID);
		final BaseMessage orderMsg = this.database.getMessageByMsgID(messageId);
		int index = this.database.getMessagePossiblePosition(roomID, messageId);
		boolean atStart = false;
		boolean atEnd = false;

		boolean isUp = true;
		int distance = 0;
		
		// probe around the estimated position until the stored message matches
		while (!atEnd && !atStart) {
			int current;
			if (isUp) {
				current = Math.min(total - 1, index + distance++);
				atEnd = current == total - 1;
				if (!atStart) {
					isUp = false;
				}
			} else {
				current = Math.max(0, index - distance);
				atStart = current == 0;
				if (!atEnd) {
					isUp = true;
				}
			}
			
			if (this.database.getMessage(roomID, current).getMsgID() == orderMsg.getMsgID()) {
				return current;
			}
		}

		return -1;
	}
	
	@Deprecated
	public void notifyNewMessages(String roomID, List list) {
		// An empty batch returns before any dispatch.
		if (list.size() == 0)
			return;

		OfflineService.instance.getEventBus();
		Activity activity = ForegroundActivityTracker.getTopActivity();
		// Alerts are wanted unless the chat history screen is in front with no other room open.
		// That means no top activity, a different top activity, or a current room other than
		// roomID.
		boolean needNotify = activity == null || !(activity instanceof ChatHistoryActivity)
				|| (currentRoom != null && !currentRoom.getChatRoomID().equals(roomID));
		// The batch's last message decides sound, vibration and the onNewMessage call.
		BaseMessage baseMessage = (BaseMessage) list.get(list.size() - 1);
		// 11006: an open room reads its messages again for every batch, the first sync's and system
		// messages too.
		DataManager.dispatchToService(MessageFactory.create(11006, roomID, Long.valueOf(baseMessage.getMsgID())));

		// Only messages newer than the first-login sync time alert. A type 0 last message returns
		// from the whole method, so the read marking and popups below are skipped too.
		if (baseMessage != null && baseMessage.getMsgID() > this.firstLoginSyncTime) {
			if (baseMessage.getMsgType() == 0)
				return;
			
			if (!OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey().equals(baseMessage.getSenderID())
					&& OfflineService.dataModel.chatManager != null)
			{
				final ChatRoomItem room = getChatRoom(roomID);
				// The branch for a pending friend's one-to-one room is empty, so such rooms make
				// no sound.
				if (room.roomType == 1 && OfflineService.getDataModel().friendManager.isPendingPlayer(room.roomData))
				{
					
				} 
				else
				{
					if (needNotify)
					{
						long time = new Date().getTime();
						android.os.Message msg = new android.os.Message();
						NotifyData notify = this.dataManager.chatModel.dataModel;
						// Sound needs the room's notify flag on, notifications not "0", the mute
						// time passed and 2000 ms since the last alert. With the last alert at
						// 10000 and now 11500, nothing plays. getMuteUntil must hold a number, as
						// it is parsed as a long.
						if (room.getNeedNotifyMsg() && !notify.getNotifyEnabled().equals("0") && time >= Long.parseLong(notify.getMuteUntil())
								&& time - this.lastNotifyTime >= 2000L)
						{
							// During a call only the short sound plays, and lastNotifyTime is left
							// unchanged.
							if (OfflineService.dataModel.callStateModel.isInCall())
							{
								OfflineService.dataModel.soundManager.playShortSound();
							}
							else
							{
								if (((AudioManager) OfflineService.instance.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
								{
									if (notify.getSoundEnabled().equals("1"))
									{
										// One Message is reused: sound goes first with no obj,
										// then what and obj are overwritten for vibration.
										msg.what = 21007;
										this.dataManager.soundManager.handleMessage(msg);
									}
									
									if (notify.getVibrateEnabled().equals("1"))
									{
										msg.what = 21003;
										msg.obj = new Object[] { Integer.valueOf(notify.getVibrateMode()) };
										this.dataManager.soundManager.handleMessage(msg);
									}
									
									// The 2000 ms window restarts only when the ringer mode is normal.
									this.lastNotifyTime = time;
								}
							}
						}
					}
					
				}
			}
			// Called for each batch whose last message passed the checks above, whether or not a
			// sound played.
			OfflineService.instance.getEventBus().onNewMessage(roomID, MessageDataAnalysis.convertMessage(baseMessage));
		}
		
		// Notifications and popups stop here when notifications are off, muted, or this room is
		// shown in the chat history screen. They also stop for a missing or pending-friend room,
		// or one whose notify flag is off.
		if (this.dataManager.chatModel.dataModel.getNotifyEnabled().equals("0"))
		{
			return;
		}
		
		long currentTime = new Date().getTime();
		if (currentTime < Long.parseLong(this.dataManager.chatModel.dataModel.getMuteUntil()))
		{
			return;
		}
		
		if (activity != null && activity instanceof ChatHistoryActivity && roomID.equals(((ChatHistoryActivity)activity).roomId))
			return;
		
		ChatRoomItem room = getChatRoom(roomID);
		
		if (room == null || list.size() == 0 || (room.roomType == 1 && this.dataManager.friendManager.isPendingPlayer(room.roomData)))
			return;
		
		if (!room.getNeedNotifyMsg())
			return;
		
		boolean needOfflinePush = false;
		ChatMessage offlinePushContent = null;
		List<BaseMessage> readList = new ArrayList<BaseMessage>();

		// Drains the caller's list from the front, so it is empty afterwards. Others' messages
		// newer than the sync time are marked status 4 and saved together below.
		// offlinePushContent ends as the last unread message sent after the sync time. A later
		// missed-call message with talk type 4 clears it, along with needOfflinePush.
		while (list.size() > 0) {
			baseMessage = (BaseMessage) list.get(0);
			
			if (!baseMessage.getSenderID().equals(OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey())) {
				synchronized (baseMessage) {
					if (baseMessage.getMsgID() > this.firstLoginSyncTime) {
						baseMessage.setStatus((byte) 4);
						readList.add(baseMessage);
					}
				}
			}
			
			ChatMessage msg = MessageDataAnalysis.convertMessage(baseMessage);
			
			// The sync time goes through MoloUtils.fileTimeToMillis before being compared with the
			// send time, while message ids above are compared with it as is.
			if (!msg.isRead && baseMessage.getSendTime() > MoloUtils.fileTimeToMillis(this.firstLoginSyncTime)) {
				// With preview off the message turns into type 1 before the type 106 check, so
				// that check cannot match then.
				if (this.dataManager.chatModel.dataModel.getShowPreview().equals("0")) {
					msg.msgType = 1;
					msg.content = AppUtils.getStringById(R.string.have_New_Msg);
				}
				
				if (msg.msgType == 106 && ((MsgTalkInfo)msg.extraInfo).type == 4) {
					offlinePushContent = null;
					needOfflinePush = false;
				} else {
					offlinePushContent = msg;
					needOfflinePush = true;
				}
			}
			list.remove(0);
		}
		
		updateMessages(readList);
		
		if (offlinePushContent != null) {
			// Leaving this block early skips only the notification; the popup step after it still
			// runs.
			notifyBlock:
			{
				if (needNotify) {
					ChatRoomItem item = getChatRoom(roomID);
					StringBuilder titleBuilder = new StringBuilder();
					String email = AppUtils.getStringById(R.string.have_New_Msg);
					ChatUser moloUser = OfflineService.dataModel.friendManager.getPlayerByKey(offlinePushContent.senderKey);
					String alert = "";
					
					if (moloUser == null)
					{
						moloUser = new ChatUser();
						moloUser.setCustomName(offlinePushContent.senderName);
					}
					
					// For a missed call, titleBuilder is still empty, so the voice_noaccept text
					// is formatted with an empty string. The room's roomer id is cast to int and
					// passed as the requester.
					if (offlinePushContent.msgType == 106)
					{
						alert = moloUser.getName() + ":" + AppUtils.getStringById(R.string.miss_Call);
						int requester = (int)item.roomData.getRoomerMoloID();
						email = String.format(AppUtils.getStringById(R.string.voice_noaccept), titleBuilder.toString());
						
						OfflineService.instance.showNotification(offlinePushContent, email, email, alert, R.drawable.phone03,
								requester, item, 0);
					}
					else
					{
						// With preview off, each known type shows the generic new-message alert,
						// and email keeps its default of that same text. Type 0 leaves the block
						// without a notification. Unknown types show hint_OldMsg with an empty
						// email.
						switch (offlinePushContent.msgType)
						{
							case 0:
								break notifyBlock;
							case 1:
								if (this.dataManager.chatModel.dataModel.getShowPreview().equals("0"))
								{
									alert = AppUtils.getStringById(R.string.have_New_Msg);
								} 
								else
								{
									alert = formatMessagePreview(offlinePushContent.content);
									email = alert;
								}
								break;
							case 2:
								if (this.dataManager.chatModel.dataModel.getShowPreview().equals("0"))
								{
									alert = AppUtils.getStringById(R.string.have_New_Msg);
								} 
								else
								{
									alert = AppUtils.getStringById(R.string.send_Img_Msg2);
									email = alert;
								}
								break;
							case 3:
								if (this.dataManager.chatModel.dataModel.getShowPreview().equals("0"))
								{
									alert = AppUtils.getStringById(R.string.have_New_Msg);
								} 
								else
								{
									alert = AppUtils.getStringById(R.string.send_Voice2);
									email = alert;
								}
								break;
							case 6:
								if (this.dataManager.chatModel.dataModel.getShowPreview().equals("0"))
								{
									alert = AppUtils.getStringById(R.string.have_New_Msg);
								} 
								else
								{
									alert = AppUtils.getStringById(R.string.send_Movie2);
									email = alert;
								}
								break;
							case 103:
								if (this.dataManager.chatModel.dataModel.getShowPreview().equals("0"))
								{
									alert = AppUtils.getStringById(R.string.have_New_Msg);
								} 
								else
								{
									alert = AppUtils.getStringById(R.string.send_Position_Msg2);
									email = alert;
								}
								break;
							case 4:
								if (this.dataManager.chatModel.dataModel.getShowPreview().equals("0"))
								{
									alert = AppUtils.getStringById(R.string.have_New_Msg);
								} 
								else
								{
									alert = AppUtils.getStringById(R.string.send_File_Msg2);
									email = alert;
								}
								break;
							case 102:
								if (this.dataManager.chatModel.dataModel.getShowPreview().equals("0"))
								{
									alert = AppUtils.getStringById(R.string.have_New_Msg);
								} 
								else
								{
									alert = AppUtils.getStringById(R.string.send_ContactPerson_Msg2);
									email = alert;
								}
								break;
							case 100:
							case 101:
								if (this.dataManager.chatModel.dataModel.getShowPreview().equals("0"))
								{
									alert = AppUtils.getStringById(R.string.have_New_Msg);
								}
								else
								{
									alert = AppUtils.getStringById(R.string.send_Icon);
									email = alert;
								}
								break;
							default:
								alert = AppUtils.getStringById(R.string.hint_OldMsg);
								email = "";
								break;
						}
						
						// Sets the title and sender prefix by room type. Types 0, 3 and 127 use
						// the sender's name as title. Type 1 also prefixes "name:". Type 2 uses
						// the group name and type 4 the multi_chatroom text. Example: room type 2
						// "Team", sender "Ann", text "hi" gives msg_From formatted with "Team" and
						// the alert "Ann:hi".
						switch (item.roomType)
						{
							case 0:
							case 3:
							case 127:
								titleBuilder.append(moloUser.getShowName());
								break;
							case 1:
								titleBuilder.append(moloUser.getShowName());
								email = String.format("%1$s:%2$s", moloUser.getShowName(), email);
								alert = String.format("%1$s:%2$s", moloUser.getShowName(), alert);
								break;
							case 2:
								titleBuilder.append(item.roomData.getRoomName());
								email = String.format("%1$s:%2$s", moloUser.getShowName(), email);
								alert = String.format("%1$s:%2$s", moloUser.getShowName(), alert);
								break;
							case 4:
								titleBuilder.append(AppUtils.getStringById(R.string.multi_chatroom));
								email = String.format("%1$s:%2$s", moloUser.getShowName(), email);
								alert = String.format("%1$s:%2$s", moloUser.getShowName(), alert);
								break;
							default:
								break;
						}
						
						String title = String.format(AppUtils.getStringById(R.string.msg_From), titleBuilder.toString());
						
						OfflineService.instance.showNotification(offlinePushContent, email, title, alert, R.drawable.icon_logo, 0,
								item, item.getNotificationId());
					}
				}
			}
			
			// With the screen off, the sleep popup activity starts with its flags and the push
			// list is refreshed. With the screen on and no foreground activity, popupMode "0"
			// dispatches 11036 when notifications are "1"; otherwise a hint shows. If the sleep
			// popup itself is in front, 100001 goes out unless sleepPopup is "0", in which case
			// the push list is refreshed. Any other foreground activity gets nothing.
			if (needOfflinePush)
			{
				PowerManager powerManager;
				powerManager = (PowerManager) OfflineService.instance.getSystemService("power");
				if (!powerManager.isScreenOn())
				{
					Intent dialogIntent = new Intent(OfflineService.instance, PushDialogSleepActivity.class);
					dialogIntent.setFlags(1073741824);
					dialogIntent.addFlags(536870912);
					dialogIntent.addFlags(8388608);
					dialogIntent.addFlags(131072);
					dialogIntent.addFlags(268435456);
					dialogIntent.addFlags(67108864);
					dialogIntent.addFlags(32768);
					OfflineService.instance.startActivity(dialogIntent);
					sendPushMessages();
				}
				else
				{
					if (activity == null) {
						if (this.dataManager.chatModel.dataModel.getPopupMode().equals("0"))
						{
							if (this.dataManager.chatModel.dataModel.getNotifyEnabled().equals("1"))
							{
								DataManager.dispatchToService(MessageFactory.create(11036, offlinePushContent));
							}
						}
						else {
							OfflineService.instance.getEventBus().showHint(AppUtils.getStringById(R.string.have_New_Msg));
						}
					} else if (activity instanceof PushDialogSleepActivity) {
						if (!OfflineService.getDataModel().chatModel.dataModel.getSleepPopup().equals("0")) {
							DataManager.dispatchToService(MessageFactory.create(100001, offlinePushContent));
						}
						else {
							sendPushMessages();
						}
					}
				}
				Log.i(logTag, "PowerManager end");
			}
		}
	}
	
	/**
	 * Builds a message sent by the current user, with messageTime as its id and status 1. It is
	 * cached in messageSender and sent as packet 11, 2 with room id, type, content and id;
	 * SendCallback receives the message.
	 */
	public void saveIncomingMessage(long messageTime, String roomID, ChatMessage message) {
		final byte type = message.msgType;
		final String content = MessageDataAnalysis.extractContent(message);
		
		Log.i("ChatHistoryActivity", "Server\u7aef\u8981\u5beb\u5165\u76e3\u807d\u5668\u6642\u9593\u70ba" + messageTime);
		
		BaseMessage baseMsg = new BaseMessage();
		baseMsg.setMsgID(messageTime);
		baseMsg.setChatRoomID(roomID);
		baseMsg.setMsgType(type);
		baseMsg.setStatus((byte) 1);
		baseMsg.setSendTime(TimeUtils.getTimestamp());
		baseMsg.setSenderID(this.dataManager.selfManager.getUserInfo().getMoloKey());
		baseMsg.setContent(content);
		baseMsg.setReadCount(0);
		
		this.messageSender.cacheMessage(baseMsg);
		
		Packet p = new Packet();
		
		p.writeByte(11);
		p.writeByte(2);
		p.writeString(baseMsg.getChatRoomID());
		p.writeByte(baseMsg.getMsgType());
		p.writeString(baseMsg.getContent());
		p.writeLong(baseMsg.getMsgID());
	
		PacketSender.send(p, new SendCallback(this, baseMsg), 120000);
	}

	public void saveMessage(String roomID, ChatMessage msgObj)
	{
		this.messageSender.send(roomID, msgObj);
	}
	
	/**
	 * The counter is incremented and persisted before the id is used, so the next id follows it
	 * even after a restart. For example, counter 41 gives id 42, and 42 is stored. Phone calls
	 * (type 106) start at status 2, everything else at 1. The row is inserted and screens are told
	 * to refresh (11014).
	 */
	public BaseMessage createLocalMessage(String roomID, int type, String content)
	{
		BaseMessage msg = new BaseMessage();
		long id = this.lastSendingMsgId.addAndGet(1);
		AppHelper.setPreference(this.lastSendingMsgIdKey, Long.valueOf(this.lastSendingMsgId.get()), Long.class);
		msg.setMsgID(id);
		msg.setSendTime(TimeUtils.getTimestamp());
		msg.setChatRoomID(roomID);
		msg.setMsgType((byte) type);
		
		boolean isPhoneCall = type == 106;
		msg.setStatus(isPhoneCall ? (byte) 2 : (byte) 1);
		msg.setSenderID(this.dataManager.selfManager.getUserInfo().getMoloKey());
		msg.setContent(content);
		msg.setReadCount(0);

		System.out.println("\u5c07\u5047\u8cc7\u6599\u585e\u5165\u8cc7\u6599\u5eab");
		insertMessage(msg);
		
		DataManager.dispatchToService(MessageFactory.create(11014));
		
		return msg;
	}

	/**
	 * Text without a backtick is returned whole and untruncated. Otherwise each backtick followed
	 * by five digits becomes emoticonTag of that number plus one: "`00012hi" gives emoticonTag(13)
	 * then "hi". Only source indexes 0 to 20 are read before "..." is appended, so an emoticon
	 * uses six of those positions. i + 5 < length keeps the six-character substring inside the
	 * string.
	 */
	private static String formatMessagePreview(String message) {
		int length = message.length();
		StringBuilder builder = new StringBuilder();
		
		if (!message.contains("`")) {
			return message;
		}
		
		for (int i = 0; i < length; i++)
		{
			if (i > 20)
			{
				return builder.toString() + "...";
			}
			
			String newChar = "" + message.charAt(i);
			
			// an emoticon is a backtick followed by five digits
			if (newChar.equals("`") && i + 5 < length && message.substring(i, i + 5 + 1).matches("`[\\d]{5}"))
			{
				builder.append(MoloUtils.emoticonTag(Integer.parseInt(message.substring(i + 1, i + 5 + 1)) + 1));
				i += 5;
			} 
			else
			{
				builder.append(message.charAt(i));
			}
		}
		
		return builder.toString();
	}

	/**
	 * Copies every pending message into every listed room. Two rooms and three ids make six new
	 * local messages, each with a fresh id. The file info is marked as already uploaded before the
	 * copy is created, prepared and sent. UploadCallback is then posted to the sender's handler,
	 * and the id list is cleared.
	 */
	public void uploadPendingMessages(List<String> params) {
		for (String roomID : params) {
			for (Long id : pendingUploadIds) {
				ChatMessage chatMessage = MessageDataAnalysis.convertMessage(getMessageById(id.longValue()));
				
				switch (chatMessage.msgType) {
					case 2:
						MsgPicInfo pic = (MsgPicInfo)chatMessage.extraInfo;
						pic.isUploadComplete = true;
						break;
					case 3:
						MsgVoiceInfo voiceInfo = (MsgVoiceInfo)chatMessage.extraInfo;
						voiceInfo.isUploadComplete = true;
						break;
					case 4:
						MsgFileInfo fileInfo = (MsgFileInfo)chatMessage.extraInfo;
						fileInfo.isUploadComplete = true;
						break;
					case 6:
						MsgVideoInfo videoInfo = (MsgVideoInfo)chatMessage.extraInfo;
						videoInfo.isUploadComplete = true;
						break;
					default:
						break;
				}
				
				BaseMessage tempMsg = createLocalMessage(roomID, chatMessage.msgType, MessageDataAnalysis.extractContent(chatMessage));
				messageSender.prepare(chatMessage);
				messageSender.sendStored(roomID, chatMessage, tempMsg);
			}
		}
		
		this.messageSender.getHandler().post(new UploadCallback(this, params));
		pendingUploadIds.clear();
	}
	
	/**
	 * A message's file could not be uploaded: the stored message is marked failed (status 0) and
	 * the screens told (11030).
	 */
	public void handleSendFailure(long msgId, String key, ChatMessage message)
	{
		// Removing the entry first means a later acknowledgement in updateMessageServerTime falls
		// back to the database row.
		this.pendingMessages.remove(msgId);
		BaseMessage stored = getMessageById(msgId);
		if (stored != null)
		{
			stored.setStatus((byte) 0);
			updateMessages(Arrays.asList(new BaseMessage[] {stored}));
		}
		Log.w(logTag, "upload of " + key + " failed");
		DataManager.dispatchToService(MessageFactory.create(11030, Integer.valueOf(0)));
	}
	
	/**
	 * The hits that the chat list hands to ChatSearchActivity: the text messages of one room that
	 * hold the search key.
	 */
	public LazyList searchResult;
	
	/**
	 * The chat list's search: rooms whose name (for type 4 rooms, a joined member's name) holds
	 * keyword as a type 0 section in listMode 1, then rooms with text messages holding it, each
	 * with its hits, as a type 1 section in listMode 0. The callback runs on the caller's thread.
	 */
	public void searchRooms(String keyword, DataCallback callback)
	{
		List<ChatRoomItem> named = new ArrayList<ChatRoomItem>();
		List<ChatRoomItem> withHits = new ArrayList<ChatRoomItem>();
		List<LazyList<BaseMessage>> hits = new ArrayList<LazyList<BaseMessage>>();
		for (ChatRoomItem room : getSortedRoomList())
		{
			// String.valueOf turns a null room name into text, so contains cannot throw on it.
			// Member names are appended only for joined members, those with state 1.
			String name = String.valueOf(room.getRoomName());
			if (room.roomType == 4)
			{
				for (GroupMemberWrapper member : (List<GroupMemberWrapper>) ((GroupChatRoom) room.roomData).getMembers())
				{
					if (member.getState() == 1)
						name += "," + member.getChatUserInfo().getName();
				}
			}
			if (name.contains(keyword))
				named.add(room);
			// Each LazyList holds an open cursor. Lists without hits are closed here, while those
			// with hits are handed on still open inside the ChatGroup.
			LazyList<BaseMessage> found = this.database.getSearchMessageTime(room.getChatRoomID(), keyword);
			if (found.size() > 0)
			{
				withHits.add(room);
				hits.add(found);
			}
			else
			{
				found.close();
			}
		}
		List<ChatGroup> groups = new ArrayList<ChatGroup>();
		if (named.size() > 0)
			groups.add(new ChatGroup(0, AppUtils.getStringById(R.string.title_Chat), 1, named, null));
		if (withHits.size() > 0)
			groups.add(new ChatGroup(1, AppUtils.getStringById(R.string.chat_search_messages), 0, withHits, hits));
		callback.onValue(groups);
	}
	
	/**
	 * A message's file upload starts: the stored message is marked sending (status 1) again.
	 */
	public void markUploading(long msgId)
	{
		BaseMessage stored = getMessageById(msgId);
		if (stored != null)
		{
			stored.setStatus((byte) 1);
			updateMessages(Arrays.asList(new BaseMessage[] {stored}));
		}
	}
	
	public void sendMessageCount(String roomID, long msgId) {
		int result = getMessageCount(roomID, msgId);
		// Dispatches the converted message together with its count, so the receiver gets both in
		// one message.
		DataManager.dispatchToService(MessageFactory.create(11007, MessageDataAnalysis.convertMessage(getMessageById(msgId)), Integer.valueOf(result)));
	}

	/**
	 * Records the first non-zero sync time once and persists it; a call with 0 while unset changes
	 * nothing. Every call queues a ChatroomMsgNotifySync on executor, given the same executor and
	 * this manager.
	 */
	public void checkMessageSync(long syncTime)
	{
		if (this.firstLoginSyncTime == 0L)
		{
			this.firstLoginSyncTime = syncTime;
			AppHelper.setPreference("FIRST_LOGIN_SYNC_MSGTIME", Long.valueOf(syncTime), Long.class);
		}
		Log.i("FRIEND_MSG_TEST", "reCheckMsgSync" + syncTime);
		executor.submit(new ChatroomMsgNotifySync(syncTime, executor, this));
	}

	/**
	 * Packet 11, 7 carries just the room id; RoomDetailCallback handles the reply.
	 */
	public void requestRoomDetail(String roomID) {
		Packet p = new Packet();
		p.writeByte(11);
		p.writeByte(7);
		p.writeString(roomID);
		PacketSender.send(p, new RoomDetailCallback(this));
	}
	
	/**
	 * Same layout as code 11011, including the short id count, but the reply goes to
	 * MemberListCallback.
	 */
	public void requestMsgReadStatus(String roomID, List<Long> syncIds) {
		Packet p = new Packet();
		p.writeByte(11);
		p.writeByte(6);
		p.writeString(roomID);
		p.writeShort((short) syncIds.size());
		
		for (Long id : syncIds)
		{
			p.writeLong(id.longValue());
		}
		
		PacketListener cb = new MemberListCallback(this);
		cb.params = new Object[] {roomID, syncIds};
		PacketSender.send(p, cb);
	}

	/**
	 * Packet 11, 8 has no arguments after the two bytes; SessionCallback handles the reply.
	 */
	public void requestRoomSync()
	{
		Packet p = new Packet();
		p.writeByte(11);
		p.writeByte(8);
		PacketSender.send(p, new SessionCallback(this));
	}
	
	/**
	 * Clears the shared cache, the user and thumb caches and the friend lookup by Molo id. Chat
	 * user wrappers are rebuilt on their next lookup. imageCache, which holds the room items, is
	 * left as is.
	 */
	public void clearCaches()
	{
		this.dataManager.cache.evictAll();
		this.dataManager.userCache.clear();
		this.dataManager.thumbCache.clear();
		OfflineService.dataModel.friendManager.cacheByMoloid.clear();
	}
	
	/**
	 * The photo key is set before saving, so the saved data holds the new key, and the icon is
	 * refreshed afterwards.
	 */
	public void updateMyIcon(String iconName)
	{
		this.dataManager.chatModel.dataModel.setPhotoKey(iconName);
		this.dataManager.chatModel.dataModel.save();
		this.dataManager.chatModel.dataModel.setPhotoKey(iconName);
		OfflineService.instance.getEventBus().refreshMyIcon();
	}
	
	/**
	 * Resets the room item and zeroes its sort time, last message and counts under its lock. It
	 * then saves it, which evicts the cached item, deletes its messages and refreshes the chat
	 * list. Sort time 0 lets openChatRoom place the room again when it is next opened.
	 */
	public void clearChatRoom(String roomID)
	{
		if (containsRoom(roomID))
		{
			ChatRoomItem item = getChatRoom(roomID);
			item.reset();
			synchronized (item)
			{
				item.setSortTime(0L);
				item.setLastMsg("");
				item.setMsgCount(0);
				item.setReadCount(0);
			}
			updateRooms(item);
			deleteMessagesByRoom(item.getChatRoomID());
			OfflineService.instance.getEventBus().refreshChatList();
		}
	}
	
	/**
	 * Sets roomType 1 on the room item getChatRoom returns, without saving it here. Any exception,
	 * such as from a null item, is swallowed.
	 */
	public void setSingleRoomType(String roomID)
	{
		if (containsRoom(roomID))
		{
			try
			{
				getChatRoom(roomID).roomType = 1;
			}
			catch (Exception e)
			{
			}
		}
	}

}
