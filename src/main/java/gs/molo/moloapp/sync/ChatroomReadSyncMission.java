/*
 * Brings one chat room's read receipts up to destTime, using the same claim and back-off scheme as
 * the message sync. A claimed run sends the room's last read time and reads back a list of user
 * keys with read times. For each user found locally, it moves that user's read times forward. When
 * another user's read end time moves forward, it records the span between the old and new time,
 * and then raises the read count of every stored message in any such span. Changed users or group
 * members are saved, and the room's last read time advances. A full batch of 50 resubmits the same
 * instance, and every claimed run ends with a 200 ms sleep before the claim is released.
 */
package gs.molo.moloapp.sync;

import android.util.Log;

import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.database.BaseChatRoom;
import gs.molo.moloapp.database.BaseChatUser;
import gs.molo.moloapp.database.BaseGroupMember;
import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.group.GroupMember;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.ChatManager;
import gs.molo.moloapp.model.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import molo.DataStructure.ChatRoomItem;
import molo.molo.OfflineService;

public final class ChatroomReadSyncMission extends BaseMission {
    private final String logTag = "ChatroomReadSyncMission";
    /**
     * A reply with at least this many receipts resubmits the mission to fetch more.
     */
    private final short batchSize = 50;
    private final String chatRoomId;
    /**
     * Target read time: a request is sent only while the room's last read time is below it, and a
     * reply position of 0 moves the room to it.
     */
    private final long destTime;
    /**
     * Reply packet parsed after waitForResponse; when it is null the run just sleeps and releases
     * the room.
     */
    Packet connection;
	private ChatManager chatRoomManager;
	private ExecutorService executor;

    public ChatroomReadSyncMission(String chatRoomId, long destTime, ExecutorService executor, ChatManager chatRoomManager) {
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
        // An unknown room id ends the mission with no retry.
        ChatRoomItem chatRoom = chatRoomManager.getChatRoom(this.chatRoomId);
        if (chatRoom != null) {
            boolean isSelected = false;
            boolean syncing = false;


            // Same claim scheme as the message sync: the manager flag is checked first, then the
            // room's isSelected flag is tested and set under the room's lock.
            synchronized (chatRoomManager) {
                if (chatRoomManager.syncing)
                    syncing = true;
            }

            if (!syncing) {
                synchronized (chatRoom) {
                    if (chatRoom.isSelected)
                        isSelected = true;
                    else
                        chatRoom.isSelected = true;
                }
            }

            if (!isSelected && !syncing) {
                try {
                // Unlike the message sync, a zero last read time is sent as is.
                long currentReadTime = chatRoom.getLastReadTime();

                if (currentReadTime < destTime) {
                    Packet outPacket = new Packet();
                    outPacket.writeByte(11);
                    outPacket.writeByte(5);
                    outPacket.writeString(this.chatRoomId);
                    outPacket.writeLong(currentReadTime);
                    PacketSender.send(outPacket, new ChatroomReadSyncCallback(this));
                    this.waitForResponse();

                    if (connection != null) {
                        connection.skip(2);
                        switch (connection.readByte())
                        {
                            // The sub-code byte is read before the string so both are consumed.
                            // Sub-code 1 jumps the room's last read time to its read notify time.
                            case 0:
                                byte topFun = connection.readByte();
                                connection.readString();
                                switch (topFun) {
                                    case 1:
                                        synchronized (chatRoom) {
                                            chatRoom.setLastReadTime(chatRoom.getReadNotifyTime());
                                        }
                                        this.chatRoomManager.updateRooms(new BaseChatRoom[]{chatRoom});
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 1: //11,5 回傳指定聊天室的即時閱讀訊息列表
                                String crid = connection.readString();
                                // The read position the server reached, applied to the room after
                                // the loop; 0 is treated as reaching destTime.
                                long lastRead = connection.readLong();
                                int count = connection.readInt();
                                Log.i("debug", "CRID:" + crid + " 回傳已讀筆數：" + count);
                                if (count > 0) {
                                    HashMap<String, GroupMember> members = null;
                                    // Group rooms fetch all members once and index them by key,
                                    // while 'U' rooms look up each receipt's user on its own; a
                                    // key with no local user is logged and skipped.
                                    if (crid.charAt(0) == 'G') {
                                        List<GroupMember> list = OfflineService.dataModel.chatManager.getGroupMembers(crid);
                                        members = new HashMap<String, GroupMember>();
                                        for (GroupMember m : list)
                                            members.put(m.getMoloKey(), m);
                                    }

                                    ArrayList<ReadRange> rangeList = new ArrayList<>();
                                    long minChangeStateTime = 0L, maxReadTime = 0L;

                                    ArrayList<BaseChatUser> users = new ArrayList<>();
                                    ArrayList<BaseGroupMember> groupMembers = new ArrayList<>();

                                    for (int i = 0; i < count; i++) {
                                        String key = connection.readString();
                                        long readTime = connection.readLong();

                                        Log.i("debug", "CRID:" + crid + " MoloKey:" + key + " 已讀時間:" + readTime);
                                        GroupMember user = null;
                                        if (crid.charAt(0) == 'U') {
                                            user = OfflineService.dataModel.chatManager.getChatRoomUser(crid, key);
                                        } else {
                                            user = members.get(key);
                                        }
                                        boolean changed = false;
                                        if (user != null) {
                                            synchronized (user) {
                                                // Last read time only moves forward, and only this
                                                // change marks the user for saving.
                                                if (readTime > user.getLastReadTime()) {
                                                    user.setLastReadTime(readTime);
                                                    changed = true;
                                                }
                                                // Read start time keeps the earliest read time seen,
                                                // with 0 meaning unset.
                                                if (user.getReadStartTime() == 0 || readTime < user.getReadStartTime()) {
                                                    user.setReadStartTime(readTime);
                                                }
                                                // When another user's end time advances, the span
                                                // from the old end time up to the new read time is
                                                // recorded. A group member with no end time yet
                                                // starts from its change-state time. For example,
                                                // end 300 and read 450 give the span 300 to 450.
                                                if (readTime > user.getReadEndTime()) {
                                                    String currentMoloKey = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();
                                                    if (!user.getMoloKey().equals(currentMoloKey)) {
                                                        long changeStateTime = 0L;
                                                        if (user instanceof BaseGroupMember && user.getReadEndTime() == 0)
                                                            changeStateTime = ((BaseGroupMember) user).getChangeStateTime();
                                                        else
                                                            changeStateTime = user.getReadEndTime();

                                                        rangeList.add(new ReadRange(
                                                                this,
                                                                changeStateTime,
                                                                readTime
                                                        ));
                                                        // These bounds cover every range, so one database
                                                        // query is enough; the first range sets the start.
                                                        minChangeStateTime = rangeList.size() == 1 ? changeStateTime : Math.min(minChangeStateTime, changeStateTime);
                                                        maxReadTime = Math.max(maxReadTime, readTime);

                                                    }
                                                    // The end time also advances for this user's own
                                                    // key, but no span is recorded for it, so own reads
                                                    // never raise message read counts.
                                                    user.setReadEndTime(readTime);
                                                }
                                            }

                                            // Changed users are sorted by type so each list is
                                            // saved with the matching call after the loop.
                                            if (changed) {
                                                if (user instanceof BaseChatUser) {
                                                    users.add((BaseChatUser) user);
                                                } else
                                                    groupMembers.add((BaseGroupMember) user);


                                                OfflineService service = OfflineService.instance;
                                                String currentMoloKey = service.getDataModel().selfManager.getUserInfo().getMoloKey();
                                                // For this user's own receipt, the room's read count
                                                // is recomputed from the latest of the room's own
                                                // read time, the user's last read time and this
                                                // receipt.
                                                if (currentMoloKey.contains(key)) {
                                                    long lastReadTimeFinal = chatRoom.getMyLastReadTime() > user.getLastReadTime() ?
                                                            chatRoom.getMyLastReadTime() : user.getLastReadTime();
                                                    if (readTime > lastReadTimeFinal)
                                                        lastReadTimeFinal = readTime;

                                                    int readCount = OfflineService.dataModel.chatManager.
                                                            getReadMessageCount(crid, OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey(),
                                                                    lastReadTimeFinal);
                                                    synchronized (chatRoom) {
                                                        chatRoom.setReadCount(readCount);
                                                    }
                                                    this.chatRoomManager.updateRooms(new BaseChatRoom[]{chatRoom});
                                                }
                                            }

                                        } else
                                            Log.e("debug", "user null!!!!!!!!!!!");

                                    }

                                    // One query over the smallest start and largest end covers
                                    // every span. Each message then gains one read per span with
                                    // start < id <= end, e.g. spans 100 to 200 and 150 to 300 both
                                    // raise message 180, by 2 in total.
                                    List<BaseMessage> changed = chatRoomManager.database.getMessageByReange(crid,
                                            minChangeStateTime, maxReadTime);
                                    for (BaseMessage m : changed)
                                        for (ReadRange r : rangeList)
                                            if (m.getMsgID() > r.start && m.getMsgID() <= r.end)
                                                m.setReadCount(m.getReadCount() + 1);
                                    chatRoomManager.updateMessages(changed);


                                    // Only rows whose last read time changed are saved, in the
                                    // store matching the room's prefix.
                                    if (crid.charAt(0) == 'U') {
                                        if (users.size() > 0)
                                            OfflineService.dataModel.chatManager.updateRoomUsers(users);
                                    } else {
                                        if (groupMembers.size() > 0)
                                            OfflineService.dataModel.groupManager.saveGroupMembers(groupMembers);
                                    }

                                    Log.i("ChatroomReadSyncMission", "CRID:" + chatRoom.getChatRoomID() + "   最後已讀時間:" + chatRoom.getLastReadTime() + "本次同步到的通知已讀時間" + lastRead + "  預計同步通知已讀時間:" + chatRoom.getReadNotifyTime());
                                    // The room's last read time moves forward to the reply's
                                    // position, or to destTime when that position is 0. Listeners
                                    // are then updated and a service message is sent.
                                    if (chatRoom.getLastReadTime() < lastRead || lastRead == 0) {
                                        synchronized (chatRoom) {
                                            if (lastRead == 0)
                                                chatRoom.setLastReadTime(destTime);
                                            else
                                                chatRoom.setLastReadTime(lastRead);
                                        }

                                        chatRoomManager.updateRooms(new BaseChatRoom[]{chatRoom});
                                        chatRoomManager.updateUnreadCount();
                                        DataManager.dispatchToService(MessageFactory.create(11039));
                                    }

                                    // A full batch resubmits this instance and clears connection
                                    // so the old reply is not parsed again; this mission sends no
                                    // sync-done event.
                                    if (count >= batchSize) {
                                        executor.submit(this);
                                        connection = null;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                // The sleep sits inside the try, so the room stays claimed for these 200 ms and
                // other missions on it keep backing off.
                try {
                    Thread.sleep(200L);
                } catch (Exception ex2) {
                }
                } finally {
                synchronized (chatRoom) {
                    chatRoom.isSelected = false;
                }
                }
            } else {
                // Busy path: the mission sleeps 200 ms, ignoring interrupts, then resubmits itself
                // until both flags are free.
                try {
                    Thread.sleep(200L);
                } catch (Exception ex2) {
                }
                executor.submit(this);
            }
        }
    }
}
