/*
 * Pulls one chat room's messages from the server in batches, from the room's last message time up
 * to destTime, and stores them locally. run first checks two flags: the manager's syncing flag and
 * the room's isSelected flag, which serves as a per-room claim. If either is set, the mission
 * sleeps and resubmits itself to the executor. Otherwise it claims the room and sends a request.
 * It then parses the reply left in the connection field and saves new messages and deletions. It
 * recomputes the room's counts and preview text, and persists the room. A full batch resubmits the
 * same instance so the next run continues from the new position; a shorter or empty batch signals
 * the event bus that sync is done, and the finally block always releases the room's claim.
 */
package gs.molo.moloapp.sync;

import android.util.Log;

import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.database.BaseChatRoom;
import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.group.GroupMember;
import gs.molo.moloapp.model.ChatManager;
import gs.molo.moloapp.model.GroupManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.DataStructure.chat.MsgTalkInfo;
import molo.chat.message.MessageDataAnalysis;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

/**
 * One instance serves one room for the whole sync: after a full batch it is resubmitted as is, so
 * its fields carry over to the next run.
 */
public final class ChatroomMsgSyncMission extends BaseMission {
    private final String logTag = "ChatroomMsgSyncMission";
    /**
     * Number of messages asked for per request; a reply with at least this many entries is taken
     * to mean more remain.
     */
    private final short batchSize = 50;
    private final String chatRoomId;
    /**
     * Target time: a request is sent only while the room's last message time is below it, and an
     * empty reply moves the room straight to it.
     */
    private final long destTime;
    /**
     * Reply packet read by run after waitForResponse; when it is null no reply is parsed and the
     * run just releases the room.
     */
    Packet connection;
	private ChatManager chatRoomManager;
	private ExecutorService executor;

    public ChatroomMsgSyncMission(String chatRoomId, long destTime, ExecutorService executor, ChatManager chatRoomManager) {
        this.chatRoomId = chatRoomId;
        this.destTime = destTime;
        this.executor = executor;
        this.chatRoomManager = chatRoomManager;
    }

    @Override
    public final int getPriority() {
        return 19;
    }

    @Override
    public final void run() {
        // An unknown room id ends the mission at once, with no request and no resubmission.
        ChatRoomItem chatRoom = this.chatRoomManager.getChatRoom(this.chatRoomId);
        if (chatRoom != null) {
            boolean isSelected = false;
            boolean syncing = false;


            // The manager's syncing flag is read under the manager's lock; while it is set, the
            // mission only backs off and retries.
            synchronized (chatRoomManager) {
                if (chatRoomManager.syncing)
                    syncing = true;
            }

            if (!syncing) {
                // Test-and-set under the room's lock, so only one mission works on a room at a
                // time; the read-receipt mission claims the same flag, and the finally block below
                // clears it.
                synchronized (chatRoom) {
                    if (chatRoom.isSelected)
                        isSelected = true;
                    else
                        chatRoom.isSelected = true;
                }
            }

            if (!isSelected && !syncing) {
                try {
                // The request starts from the room's last message time; a room with no time yet
                // (0) asks from 1 instead.
                long currentMsgID = chatRoom.getLastMsgTime();
                if (currentMsgID == 0)
                    currentMsgID = 1;

                Log.d("debug", "chatroom.getLastMsgTime:" + chatRoom.getLastMsgTime() + " crid:" + chatRoom.getChatRoomID());

                Log.d("debug", "currentMsgID:" + currentMsgID + " destTime:" + destTime);
                // When the room has already reached destTime, nothing is sent; the claim is
                // released and the mission is not resubmitted.
                if (currentMsgID < destTime) {
                    // Request layout in order: two header bytes, the room id, the start time, a
                    // byte 1 and the batch size as a short.
                    Packet outPacket = new Packet();
                    outPacket.writeByte(11);
                    outPacket.writeByte(13);
                    outPacket.writeString(this.chatRoomId);
                    outPacket.writeLong(currentMsgID);
                    outPacket.writeByte(1);
                    outPacket.writeShort(batchSize);
                    PacketSender.send(outPacket, new ChatroomMsgSyncCallback(this));
                    this.waitForResponse();

                    // Two leading bytes are skipped before the status byte that picks which branch
                    // of the reply to parse.
                    if (connection != null) {
                        connection.skip(2);
                        switch (connection.readByte())
                        {
                            // Status 0 with sub-code 1: the string is read and discarded, and the
                            // room's last message time jumps to its notify time without fetching
                            // messages.
                            case 0:
                                switch (connection.readByte())
                                {
                                    case 1:
                                        connection.readString();
                                        synchronized (chatRoom) {
                                            chatRoom.setLastMsgTime(chatRoom.getMsgNotifyTime());
                                            chatRoom.setRoomName(chatRoom.roomData.getRoomName());
                                        }
                                        chatRoomManager.updateRooms(new BaseChatRoom[]{chatRoom});
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 1: //11,3 回傳指定聊天室之對話訊息列表
                                String batchCrid = null;
                                // The entry count is read as a char, an unsigned 16-bit value, so
                                // it is never negative.
                                char batchMsgCount = 0;
                                batchCrid = connection.readString();
                                batchMsgCount = connection.readChar();
                                Log.i("ChatroomMsgSyncMission", "CRID:" + batchCrid + " 回傳訊息筆數：" + (int) batchMsgCount);
                                if (batchMsgCount > 0) {
                                    List<Long> deleteMsgIDs = new ArrayList<>();
                                    ArrayList<BaseMessage> messages = new ArrayList<>();
                                    BaseMessage lastMessage = null;

                                    // currentMsgID is raised to the largest id of every entry,
                                    // including delete and wipe entries, so the next request
                                    // starts past them. For example, start 1000 with entry ids
                                    // 1200 and 1100 gives 1200.
                                    for (char j = 0; j < batchMsgCount; j++) {
                                        long msgID = connection.readLong();
                                        byte msgType = connection.readByte();
                                        currentMsgID = currentMsgID > msgID ? currentMsgID : msgID;
                                        String msg;

                                        switch (msgType) {
                                            // A type 110 entry carries only the id of a message to
                                            // delete; deletions are collected and applied after
                                            // the batch insert.
                                            case 110:
                                                deleteMsgIDs.add(connection.readLong());
                                                break;
                                            case 111:
                                                // Type 111 wipes the room: its counters, its preview
                                                // and its stored messages are cleared. Messages
                                                // collected earlier in this batch are dropped as
                                                // well.
                                                lastMessage = null;
                                                messages.clear();
                                                synchronized (chatRoom) {
                                                    chatRoom.setSortTime(0L);
                                                    chatRoom.setLastMsg("");
                                                    chatRoom.setMsgCount(0);
                                                    chatRoom.setReadCount(0);
                                                }
                                                chatRoomManager.deleteMessagesByRoom(chatRoom.getChatRoomID());
                                                break;
                                            default:
                                                // Every other type carries content and a sender key,
                                                // and both strings are read so the stream stays
                                                // aligned.
                                                msg = connection.readString();
                                                String senderMoloKey = connection.readString();

                                                BaseMessage message = new BaseMessage();

                                                message.setMsgID(msgID);
                                                // The message id also serves as the send time,
                                                // converted from file time to milliseconds.
                                                message.setSendTime(MoloUtils.fileTimeToMillis(msgID));
                                                message.setChatRoomID(batchCrid);
                                                message.setMsgType(msgType);
                                                message.setReadCount(0);
                                                // Type 0 messages are stored with an empty sender
                                                // id, although the sender key was still read from
                                                // the packet.
                                                if (msgType != 0) {
                                                    message.setSenderID(senderMoloKey);
                                                } else {
                                                    message.setSenderID("");
                                                }
                                                Log.d("debug", "{11,3} 訊息內容:" + msg + " /" + " senderMoloKey:" + senderMoloKey);

                                                Log.d("debug", "msgType:" + msgType + " SenderID:" + message.getSenderID());
                                                message.setContent(msg);
                                                message.setStatus((byte) 2);

                                                // lastMessage ends as the message with the highest
                                                // id among those collected since the last wipe
                                                // entry; it later drives the room's sort time and
                                                // preview.
                                                if (lastMessage == null)
                                                    lastMessage = message;
                                                else {
                                                    if (msgID > lastMessage.getMsgID())
                                                        lastMessage = message;
                                                }

                                                // A message equal to one already collected in this
                                                // batch is not added twice.
                                                if (!messages.contains(message))
                                                    messages.add(message);
                                                break;
                                        }
                                    }

                                    // New messages are inserted before the batch's deletions are
                                    // applied.
                                    if (messages.size() > 0)
                                        chatRoomManager.database.insertMessageBatch(messages);
                                    if (deleteMsgIDs.size() > 0) {
                                        chatRoomManager.deleteMessages(chatRoomId, deleteMsgIDs);
                                        // When the batch held deletions but no new message, the
                                        // preview source falls back to the newest message still in
                                        // the database.
                                        if (lastMessage == null)
                                            lastMessage=chatRoomManager.database.getLastMessage(chatRoomId);
                                    }

                                    // Own key is used to find this user's membership row: rooms
                                    // whose id starts with 'U' look it up as a chat room user,
                                    // other rooms as a group member.
                                    OfflineService service = OfflineService.instance;
                                    String currentMoloKey = service.getDataModel().selfManager.getUserInfo().getMoloKey();
                                    GroupMember member = null;
                                    if (batchCrid.charAt(0) == 'U') {
                                        member = this.chatRoomManager.getChatRoomUser(batchCrid, currentMoloKey);
                                    } else {
                                        GroupManager manager = OfflineService.dataModel.groupManager;
                                        // Records this mission's tag in GroupManager's static
                                        // lastAction before the group member lookup.
                                        GroupManager.lastAction = logTag;
                                        member = this.chatRoomManager.getGroupMember(batchCrid, currentMoloKey);
                                    }

                                    // The read position is the later of the room's own last-read
                                    // time and the member's, e.g. 500 and 700 give 700.
                                    long lastReadTime = chatRoom.getMyLastReadTime() > member.getLastReadTime() ?
                                            chatRoom.getMyLastReadTime() : member.getLastReadTime();

                                    int readCount = this.chatRoomManager.getReadMessageCount(batchCrid, currentMoloKey, lastReadTime);
                                    // Total count runs up to currentMsgID, the highest id seen in
                                    // this batch.
                                    int msgCount = this.chatRoomManager.getMessageCount(batchCrid, currentMsgID);

                                    synchronized (chatRoom) {
                                        chatRoom.setMsgCount(msgCount);
                                        chatRoom.setReadCount(readCount);
                                    }

                                    this.chatRoomManager.updateReadCounts(batchCrid, messages);

                                    // The preview is rebuilt only when a message is known; a batch
                                    // with only a wipe entry keeps the empty preview and zeroed
                                    // counters set by that entry.
                                    if (lastMessage != null) {
                                        ChatMessage m = MessageDataAnalysis.convertMessage(lastMessage);
                                        synchronized (chatRoom) {
                                            // Sort time is the id of the newest message, so rooms
                                            // sort by their latest message.
                                            chatRoom.setSortTime(lastMessage.getMsgID());
                                            // preview text of the room's last message
                                            String lastText;
                                            if (m == null) {
                                                lastText = null;
                                            } else {
                                                // The sender name defaults to the user's own name;
                                                // for other senders it uses the friend's display
                                                // name, or the name carried in the message when the
                                                // friend is not found.
                                                String senderName = chatRoomManager.dataManager.selfManager.getUserInfo().getName();
                                                if (m.moloId != chatRoomManager.dataManager.selfManager.getUserInfo().getMoloid()) {
                                                    OfflineService senderService = OfflineService.instance;
                                                    ChatUser sender = senderService.getDataModel().friendManager.getPlayerByKey(m.senderKey);
                                                    if (sender != null) {
                                                        senderName = sender.getShowName();
                                                    } else {
                                                        senderName = m.senderName;
                                                    }
                                                }
                                                lastText = m.content;
                                                // Types 0 and 1 keep the raw content, media types
                                                // get a formatted line naming the sender, and any
                                                // unlisted type gets a generic hint string.
                                                switch (m.msgType) {
                                                    case 0:
                                                        break;
                                                    case 1:
                                                        break;
                                                    case 2:
                                                        lastText = String.format(AppUtils.getStringById(R.string.who_send_img), senderName);
                                                        break;
                                                    case 3:
                                                        lastText = String.format(AppUtils.getStringById(R.string.who_send_record), senderName);
                                                        break;
                                                    case 4:
                                                        lastText = String.format(AppUtils.getStringById(R.string.who_send_file), senderName);
                                                        break;
                                                    case 6:
                                                        lastText = String.format(AppUtils.getStringById(R.string.who_send_video), senderName);
                                                        break;
                                                    case 100:
                                                    case 101:
                                                        lastText = String.format(AppUtils.getStringById(R.string.who_send_sticker), senderName);
                                                        break;
                                                    case 102:
                                                        lastText = String.format(AppUtils.getStringById(R.string.who_send_friend_data), senderName);
                                                        break;
                                                    case 103:
                                                        lastText = String.format(AppUtils.getStringById(R.string.who_send_location), senderName);
                                                        break;
                                                    case 106: {
                                                        // Call records: for outcomes 0 to 3 the text depends
                                                        // on whether this user sent the record, and outcome
                                                        // 4 shows the call duration.
                                                        MsgTalkInfo talkInfo = (MsgTalkInfo) m.extraInfo;
                                                        OfflineService talkService = OfflineService.instance;
                                                        String myMoloKey = talkService.getDataModel().selfManager.getUserInfo().getMoloKey();
                                                        switch (talkInfo.type) {
                                                            case 0:
                                                            case 1:
                                                                if (m.senderKey.equals(myMoloKey)) {
                                                                    lastText = AppUtils.getStringById(R.string.no_Answer2);
                                                                    break;
                                                                }
                                                                lastText = AppUtils.getStringById(R.string.miss_Call);
                                                                break;
                                                            case 2:
                                                                if (m.senderKey.equals(myMoloKey)) {
                                                                    lastText = AppUtils.getStringById(R.string.cancel);
                                                                    break;
                                                                }
                                                                lastText = AppUtils.getStringById(R.string.reject);
                                                                break;
                                                            case 3:
                                                                if (m.senderKey.equals(myMoloKey)) {
                                                                    lastText = AppUtils.getStringById(R.string.no_Answer2);
                                                                    break;
                                                                }
                                                                lastText = AppUtils.getStringById(R.string.miss_Call);
                                                                break;
                                                            case 4: {
                                                                // Duration in milliseconds is split into whole
                                                                // minutes and zero-padded seconds, e.g. 125000 ms
                                                                // gives 2 minutes and "05".
                                                                int minutes = talkInfo.time / 1000 / 60;
                                                                String seconds = String.valueOf(talkInfo.time / 1000 - minutes * 60);
                                                                String paddedSeconds = seconds.length() == 1 ? "0" + seconds : seconds;
                                                                lastText = String.format(AppUtils.getStringById(R.string.talk_Time), minutes, paddedSeconds);
                                                                break;
                                                            }
                                                            default:
                                                                break;
                                                        }
                                                        // The same prefix is added to the text of every
                                                        // call-record outcome, including unlisted ones.
                                                        lastText = "`00099 " + lastText;
                                                        break;
                                                    }
                                                    default:
                                                        lastText = AppUtils.getStringById(R.string.hint_OldMsg);
                                                        break;
                                                }
                                            }
                                            chatRoom.setLastMsg(lastText);
                                        }
                                        // Listeners are told about the new messages only when a
                                        // preview was rebuilt.
                                        this.chatRoomManager.notifyNewMessages(chatRoom.getChatRoomID(), messages);
                                    }

                                    if (batchMsgCount > 0) {
                                        synchronized (chatRoom) {
                                            // The room's last message time only moves forward, to
                                            // the highest id seen.
                                            if (currentMsgID > chatRoom.getLastMsgTime())
                                                chatRoom.setLastMsgTime(currentMsgID);
                                            chatRoom.setRoomName(chatRoom.roomData.getRoomName());
                                        }
                                        chatRoomManager.updateRooms(new BaseChatRoom[]{chatRoom});
                                    }
                                    chatRoomManager.updateUnreadCount();

                                    // A full batch resubmits this instance before the finally
                                    // block releases the room. A run that starts in that gap sees
                                    // the room claimed and backs off for 100 ms. Clearing
                                    // connection keeps the next run from parsing this reply again.
                                    if (batchMsgCount >= batchSize) {
                                        executor.submit(this);
                                        connection = null;
                                    } else {
                                        // A short batch is the last one, so the event bus is told
                                        // that sync is done.
                                        OfflineService offlineservice = OfflineService.instance;
                                        offlineservice.getEventBus().notifySyncDone();
                                    }
                                } else {
                                    // An empty reply moves the room straight to destTime, so the
                                    // next check stops syncing this room.
                                    synchronized (chatRoom) {
                                        chatRoom.setLastMsgTime(destTime);
                                    }
                                    chatRoomManager.updateRooms(new BaseChatRoom[]{chatRoom});

                                    OfflineService offlineservice = OfflineService.instance;
                                    offlineservice.getEventBus().notifySyncDone();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                } finally {
                synchronized (chatRoom) {
                    chatRoom.isSelected = false;
                }
                }
            } else {
                // Busy path: the mission sleeps 100 ms, ignoring interrupts, and resubmits itself,
                // which repeats until both flags are free.
                try {
                    Thread.sleep(100l);
                } catch (Exception ex2) {
                }
                executor.submit(this);
            }
        }
    }
}
