/*
 * Pages group changes from the server into the local group and chat-room stores, sending one
 * request per run and re-queuing itself on the executor until a page comes back empty. A run takes
 * the shared MissionState flag, reads the stored cursor time and direction from preferences, sends
 * one request and, after waitForResponse, walks the response packet section by section: new groups
 * with their members, renamed groups, member changes, then notification settings. All parsers read
 * one packet in sequence, so the order of calls is the wire order. Group ids touched while paging
 * collect in changedGroups and are checked once paging completes, when flushChangedGroups marks
 * groups the user was removed from.
 */
package gs.molo.moloapp.group.sync;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.database.BaseChatRoom;
import gs.molo.moloapp.database.BaseChatUserInfo;
import gs.molo.moloapp.database.BaseGroup;
import gs.molo.moloapp.database.BaseGroupMember;
import gs.molo.moloapp.data.NotifyData;
import gs.molo.moloapp.dispatch.ModuleHub;
import gs.molo.moloapp.sync.BaseMission;
import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.ChatManager;
import gs.molo.moloapp.model.GroupManager;
import gs.molo.moloapp.model.MissionState;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import molo.Data.Extra.AppHelper;
import molo.DataStructure.ChatRoomItem;
import molo.main.MainActivity;
import molo.molo.MoloRoot;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.GroupChatRoom;

/**
 * Runs as a BaseMission on the given executor; because it resubmits itself rather than a new
 * object, its scratch maps last across all of its pages.
 */
public final class GroupSyncMission extends BaseMission {
    /**
     * Response packet that run parses after waitForResponse returns; when it is null, the run
     * resubmits itself instead of parsing.
     */
    Packet packetReader;
    /**
     * Page size for each request; its sign, not this field, carries the direction.
     */
    private final short syncCount;
    private ExecutorService executor;
    /**
     * Shared with other missions: its running flag lets one sync run at a time, and it is read and
     * written only inside blocks synchronized on it.
     */
    private MissionState syncLock;
    private boolean fetchBackward;
    /**
     * Time the sync should reach; once the stored cursor equals it, a run sends nothing and
     * finishes.
     */
    private long startTime;
    /**
     * Scratch list for one group in syncGroupMembers, holding the members whose normalized state
     * is 1; it is emptied after each group.
     */
    private List addedMembers;
    /**
     * Used as a set of group ids (key and value are the same) whose membership changed; drained by
     * flushChangedGroups.
     */
    private HashMap changedGroups;
    /**
     * Icon stamp per member key already requested by this instance, so a key seen on several pages
     * with the same stamp is downloaded once.
     */
    private HashMap groupIcons;
    /**
     * Cursor time written into the request; reloaded from preferences at the start of each run.
     */
    long notifyTime;

    /**
     * A stored time of 0 means no sync has happened yet, so the direction is forced to backward
     * and written back; otherwise the stored direction is kept. run rereads both preferences, so
     * these values matter only until the first run.
     */
    public GroupSyncMission(long startTime, ExecutorService executor, MissionState syncLock) {
        this.syncCount = 25;
        this.startTime = startTime;
        this.executor = executor;
        this.syncLock = syncLock;
        this.addedMembers = new ArrayList();
        this.changedGroups = new HashMap();
        this.groupIcons = new HashMap();
        this.notifyTime = ((Long) AppHelper.getPreference("GroupNotifyTime", 0L, Long.class)).longValue();
        if (this.notifyTime == 0L) {
            AppHelper.setPreference("GroupNotifyGetBackDirection", true, Boolean.class);
            this.fetchBackward = true;
        } else {
            this.fetchBackward = ((Boolean) AppHelper.getPreference("GroupNotifyGetBackDirection", true, Boolean.class)).booleanValue();
        }
    }

    /**
     * Parses one new-group record and hands off to syncGroupMembers, which calls back here for the
     * next group, so groups are read by mutual recursion and each group adds two stack frames.
     * remaining counts groups still unread, and at 0 nothing is read. The group is fetched by id
     * and used without a null check, so getGroup must return an object for any id.
     */
    private void syncGroups(Packet notifyData, int remaining) {
        if (remaining > 0) {
            // Skips two bytes ahead of each group record; member records are prefixed by two
            // skipped bytes in the same way.
            notifyData.seek(notifyData.getPosition() + 2);
            String gid = notifyData.readString();
            byte gType = notifyData.readByte();
            String gName = notifyData.readString();
            long gIcon = notifyData.readLong();
            int gMemNum = notifyData.readInt();
            BaseGroup oldChatRoomInfo = OfflineService.instance.getDataModel().groupManager.getGroup(gid);
            oldChatRoomInfo.setGid(gid);
            // Type 2 marks a group the user was removed from (set in flushChangedGroups); keeping
            // it here means only the user's own member record with state 1 can clear it.
            if (oldChatRoomInfo.getType() != 2) {
                oldChatRoomInfo.setType(gType);
            }

            oldChatRoomInfo.setName(gName);
            oldChatRoomInfo.setIcon(gIcon);
            oldChatRoomInfo.setMemberCount(gMemNum);
            // An icon stamp of 0 means the group has no image on the server, so the local image is
            // uploaded.
            if (gIcon == 0L) {
                OfflineService.instance.getDataModel().groupManager.uploadGroupImage(gid);
            }

            Log.d("GroupSyncMission", "\u7b2c " + remaining + " \u500b\u7fa4\u7d44");
            Log.d("GroupSyncMission", "\u7fa4\u7d44ID:" + gid);
            Log.d("GroupSyncMission", "\u7a2e\u985e:" + (int) gType);
            Log.d("GroupSyncMission", "\u7fa4\u7d44\u540d\u7a31:" + gName);
            Log.d("GroupSyncMission", "\u7fa4\u7d44\u982d\u8cbcST:" + gIcon);
            Log.d("GroupSyncMission", "\u4eba\u6578:" + gMemNum);
            // Decremented before the member pass so that pass receives the number of groups still
            // to come after this one.
            --remaining;
            // The member pass also reads the trailer, so it runs even for a group with no members.
            this.syncGroupMembers(notifyData, gMemNum, remaining, oldChatRoomInfo, gType);

        }
    }

    /**
     * Reads the member records for group, then the group trailer, saves the group and, if groups
     * are left, calls syncGroups to continue. Despite the names, remaining is the member count and
     * initNumber the count of groups left, as passed from syncGroups. The trailer is read through
     * packetReader, which run passes in as notifyData, so both names read from one position.
     */
    private void syncGroupMembers(Packet notifyData, int remaining, int initNumber, BaseGroup group, int gType) {
        while (true) {
            if (remaining != 0) {
                notifyData.seek(notifyData.getPosition() + 2);
                String moloKey = notifyData.readString();
                String gMember = notifyData.readString();
                long gMemMoLoKey = notifyData.readLong();
                byte aid = notifyData.readByte();
                long changeTime = notifyData.readLong();
                GroupManager groupManager = OfflineService.dataModel.groupManager;
                GroupManager.lastAction = "GroupSyncMission SplitMemberPackge";
                // The member lookup is used without a null check, so getGroupMember must return a
                // record for any key.
                BaseGroupMember groupMember = OfflineService.instance.getDataModel().groupManager.getGroupMember(group.getGid(), moloKey);
                BaseChatUserInfo fmi = groupMember.getChatUserInfo();
                // When user info is missing or the sent name is empty, the member is fetched again
                // and its name blanked before the name from the packet is applied below.
                if (fmi == null || TextUtils.isEmpty(gMember)) {
                    groupMember = OfflineService.instance.getDataModel().groupManager.getGroupMember(group.getGid(), moloKey);
                    fmi = groupMember.getChatUserInfo();
                    if (fmi != null) {
                        fmi.setName("");
                    }
                }

                if (fmi != null) {
                    fmi.setName(gMember);
                    fmi.setIcon(gMemMoLoKey);
                    OfflineService.instance.getDataModel().chatManager.updateChatUserInfo(fmi);
                }
                // Locked on the member object so that state, change time and save happen together
                // for any other thread locking the same object.
                synchronized (groupMember) {
                    // States are normalized by group type: in type 1 groups, 0 and 5 both become
                    // 1; elsewhere 5 becomes 0. Example: aid 5 in a type 0 group is stored as 0
                    // and not added to addedMembers; in a type 1 group it is stored as 1 and
                    // added.
                    if (gType == 1) {
                        if (aid == 0 || aid == 5) {
                            aid = 1;
                        }
                    } else if (aid == 5) {
                        aid = 0;
                    }

                    groupMember.setState(aid);
                    groupMember.setChangeStateTime(changeTime);
                    if (aid == 1) {
                        this.addedMembers.add(groupMember);
                    }

                    // The user's own record back in state 1 turns a removed group (type 2) into an
                    // ordinary group (type 0).
                    if (moloKey.equals(OfflineService.dataModel.selfManager.getUserInfo().getMoloKey()) && group.getType() == 2 && groupMember.getState() == 1) {
                        group.setType((byte) 0);
                    }

                    OfflineService.instance.getDataModel().groupManager.saveGroupMember(groupMember);
                }

                Log.d("GroupSyncMission", "moLoKey:" + moloKey);
                Log.d("GroupSyncMission", "\u5225\u540d:" + gMember);
                Log.d("GroupSyncMission", "\u982d\u8cbcST:" + gMemMoLoKey);
                Log.d("GroupSyncMission", "\u72c0\u614b:" + (int) aid);
                Log.d("GroupSyncMission", "\u72c0\u614b\u6539\u8b8aST:" + changeTime);
                --remaining;
                continue;
            }

            // The trailer follows the last member: the admin's member key, then the auth code as a
            // long.
            String authCode = this.packetReader.readString();
            Log.d("GroupSyncMission", "\u7ba1\u7406\u8005molokey:" + authCode);
            if (!TextUtils.isEmpty(authCode)) {
                OfflineService.dataModel.groupManager.setGroupPermission(group.getGid(), authCode);
            }

            // The invite alert is raised only when paging forward, so the backward pass over
            // history posts none, and only for type 0 groups whose admin is not the user.
            if (!this.fetchBackward && !OfflineService.dataModel.selfManager.getUserInfo().getMoloKey().equals(authCode) && group.getType() == 0) {
                OfflineService service = OfflineService.instance;
                Log.d("ddd", "invite group notification!!!! start");
                Intent groupId = new Intent(service.getBaseContext(), MainActivity.class);
                groupId.putExtra("inviteGroupNotify", true);
                groupId.putExtra("roomid", group.getGid());
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(service);
                stackBuilder.addParentStack(MoloRoot.class);
                stackBuilder.addNextIntent(groupId);
                // The back stack puts MoloRoot's parents under MainActivity, and
                // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with this
                // group's id.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(service);
                mBuilder.setSmallIcon(R.drawable.icon_logo).setContentTitle(group.getName()).setTicker(service.getString(R.string.hint_group_invite)).setContentText(service.getString(R.string.hint_group_invite)).setAutoCancel(true).setContentIntent(resultPendingIntent);
                NotifyData notifySetting = OfflineService.dataModel.chatModel.dataModel;
                Message msg = new Message();
                NotificationManager notificationManager = (NotificationManager) OfflineService.instance.getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification id 0 is fixed, so a later invite replaces the earlier one instead
                // of stacking.
                notificationManager.notify(0, mBuilder.build());
                // One Message is reused: sound sends what 21007 first, then vibrate overwrites
                // what and sets the mode as obj. Each setting counts as on only when it equals
                // "1".
                if (notifySetting.getSoundEnabled().equals("1")) {
                    msg.what = 21007;
                    OfflineService.dataModel.soundManager.handleMessage(msg);
                }

                if (notifySetting.getVibrateEnabled().equals("1")) {
                    msg.what = 21003;
                    msg.obj = new Object[]{Integer.valueOf(notifySetting.getVibrateMode())};
                    OfflineService.dataModel.soundManager.handleMessage(msg);
                }
            }

            // The auth code arrives as a long and is stored as its decimal text, e.g. 0 becomes
            // "0".
            String passcode = String.valueOf(this.packetReader.readLong());
            Log.d("GroupSyncMission", "\u7fa4\u7d44\u6388\u6b0a\u78bc:" + passcode);
            if (!TextUtils.isEmpty(passcode)) {
                group.setAuthCode(passcode);
            }

            ChatRoomItem chatRoom = OfflineService.dataModel.chatManager.getChatRoom(group.getGid());
            if (chatRoom != null) {
                // Chat room type follows group type: 1 maps to 4 and all others to 2, including
                // type 2 groups, whose rooms flushChangedGroups may then turn to 5.
                chatRoom.roomType = (byte) (group.getType() == 1 ? 4 : 2);
                if (group.getType() == 0 || group.getType() == 1 || group.getType() == 2) {
                    chatRoom.setRoomName(group.getName());
                    // The cast needs the object from getGroup to be a GroupChatRoom.
                    chatRoom.roomData = (GroupChatRoom) group;
                }

                OfflineService.dataModel.chatManager.updateRooms(new BaseChatRoom[]{chatRoom});
            }

            OfflineService.instance.getDataModel().groupManager.saveGroup(group);
            // A group with no member in state 1 in this record is queued for the removal check; a
            // group with any such member is not.
            if (this.addedMembers.size() == 0) {
                this.changedGroups.put(group.getGid(), group.getGid());
            }

            // Cleared for each group so the check above only sees this group's members.
            this.addedMembers.clear();
            Log.d("GroupSyncMission", "---------------------------------------------------------------");
            if (initNumber != 0) {
                this.syncGroups(notifyData, initNumber);
            }

            return;
        }
    }

    /**
     * Reads member-change records, each prefixed by its group id, and applies them to stored
     * members and their user info. A missing group counts as type 0 and skips the room update; a
     * missing member skips the record, but its bytes are already consumed, so the packet stays
     * aligned. Every applied record puts its group in changedGroups.
     */
    private void syncNotifyMembers(Packet notifyData, int remaining) {
        int initNumber = remaining;
        while (remaining != 0) {
            String gid = notifyData.readString();
            if (gid == null) {
                System.currentTimeMillis();
            }

            // Unlike the other record types, the group id comes before the two skipped bytes.
            notifyData.seek(notifyData.getPosition() + 2);
            String moloKey = notifyData.readString();
            String name = notifyData.readString();
            long icon = notifyData.readLong();
            byte state = notifyData.readByte();
            long changeTime = notifyData.readLong();
            GroupChatRoom group = OfflineService.instance.getDataModel().groupManager.getGroup(gid);
            byte groupType = group != null ? group.getType() : 0;
            Log.d("GroupSyncMission", "gID:" + gid);
            Log.d("GroupSyncMission", "moLoKey:" + moloKey);
            Log.d("GroupSyncMission", "\u5225\u540d:" + name);
            Log.d("GroupSyncMission", "\u982d\u8cbcST:" + icon);
            Log.d("GroupSyncMission", "\u72c0\u614b\u6539\u8b8aST:" + changeTime);
            // A record without a member key stops the whole run with an exception that carries the
            // counters and fields.
            if (TextUtils.isEmpty(moloKey)) {
                throw new RuntimeException("initNumber:" + initNumber + " memberNum:" + remaining + " gid:" + gid + " \u5225\u540d:" + name + " \u982d\u8cbcST:" + icon + " \u72c0\u614b\u6539\u8b8aST:" + changeTime);
            }

            GroupManager groupManager = OfflineService.dataModel.groupManager;
            GroupManager.lastAction = "GroupSyncMission SplitNotifyMemberPackge";
            BaseGroupMember gmd = OfflineService.instance.getDataModel().groupManager.getGroupMember(gid, moloKey);
            if (gmd != null) {
                BaseChatUserInfo chatUserInfo = gmd.getChatUserInfo();
                if (groupType == 1) {
                    if (state == 0 || state == 5) {
                        state = 1;
                    }
                } else if (state == 5) {
                    state = 0;
                }

                Log.d("GroupSyncMission", "\u72c0\u614b:" + (int) state);
                gmd.setState(state);
                // A new change time resets the member's read range to 0..0; an unchanged time
                // leaves it as it is.
                if (changeTime != gmd.getChangeStateTime()) {
                    gmd.setReadStart(0L);
                    gmd.setReadEnd(0L);
                }

                gmd.setChangeStateTime(changeTime);
                chatUserInfo.setName(name);
                // A download starts only when the stamp differs from the stored one and was not
                // already requested with that stamp by this instance. Example: stored 100, packet
                // 200, map empty, so it downloads and maps 200; a later page again sending 200
                // makes no second request.
                if (chatUserInfo.getIcon() != icon && (this.groupIcons.get(moloKey) == null || ((Long) this.groupIcons.get(moloKey)).longValue() != icon)) {
                    this.groupIcons.put(moloKey, icon);
                    // Both paths are built from the user's own id and "G" plus the member key; the
                    // image goes to the _temp path, and the callback gets both files.
                    String userIcon = FileUtils.getImagePath(String.valueOf(OfflineService.dataModel.selfManager.getUserInfo().getMoloid()), "G" + moloKey);
                    String tempIcon = FileUtils.getImagePath(String.valueOf(OfflineService.dataModel.selfManager.getUserInfo().getMoloid()), "G" + moloKey + "_temp");
                    File iconFile = new File(userIcon);
                    File tempFile = new File(tempIcon);
                    RequestManager2 httpHelper = OfflineService.httpHelper;
                    RequestManager2.post(new GroupIconDownloadCallback(this, tempFile, iconFile), "https://picapp.example/pic/" + moloKey, tempIcon, null);
                }

                // The stamp is stored even when no download started, so the next different stamp
                // is compared against this value.
                chatUserInfo.setIcon(icon);
                this.changedGroups.put(gid, gid);
                if (group != null && moloKey.equals(OfflineService.dataModel.selfManager.getUserInfo().getMoloKey()) && group.getType() == 2 && gmd.getState() == 1) {
                    group.setType((byte) 0);
                }

                ChatRoomItem room = group != null ? OfflineService.dataModel.chatManager.getChatRoom(group.getGid()) : null;
                if (room != null) {
                    room.roomType = (byte) (group.getType() == 1 ? 4 : 2);
                    if (group.getType() == 0 || group.getType() == 1 || group.getType() == 2) {
                        room.setRoomName(group.getName());
                        room.roomData = group;
                    }

                    OfflineService.dataModel.chatManager.updateRooms(new BaseChatRoom[]{room});
                }

                OfflineService.instance.getDataModel().chatManager.updateChatUserInfo(chatUserInfo);
                OfflineService.instance.getDataModel().groupManager.saveGroupMember(gmd);
            }

            --remaining;
        }
    }

    /**
     * For each queued group id, scans the stored members for the user's own record in state 4. If
     * one is found and the group has a chat room, a room of type 2 becomes 5 and the group is
     * saved as type 2; groups without a room keep their type. The map is cleared at the end
     * whether or not anything matched.
     */
    private void flushChangedGroups() {
        Iterator albumName = this.changedGroups.keySet().iterator();

        while (albumName.hasNext()) {
            String key = String.valueOf(albumName.next());
            List members = OfflineService.dataModel.groupManager.getGroupMembers(key);
            boolean isRemoved = false;

            for (int i = 0; i < members.size(); ++i) {
                if (((GroupMemberWrapper) members.get(i)).getState() != 1 && ((GroupMemberWrapper) members.get(i)).getMoloKey().equals(OfflineService.dataModel.selfManager.getUserInfo().getMoloKey()) && ((GroupMemberWrapper) members.get(i)).getState() == 4) {
                    isRemoved = true;
                }
            }

            if (isRemoved) {
                ChatManager chatManager = OfflineService.dataModel.chatManager;
                if (chatManager.containsRoom(key)) {
                    ChatRoomItem room = chatManager.getChatRoom(key);
                    if (room.roomType == 2) {
                        room.roomType = 5;
                    }

                    GroupChatRoom g = chatManager.dataManager.groupManager.getGroup(key);
                    g.setType((byte) 2);
                    chatManager.dataManager.groupManager.saveGroup(g);
                }
            }
        }

        this.changedGroups.clear();
    }

    @Override
    public final int getPriority() {
        return 10;
    }

    @Override
    public final void run() {
        boolean isRunning = false;
        // Check and set of the running flag happen in one synchronized block, so two runs cannot
        // both take it.
        synchronized (this.syncLock) {
            if (this.syncLock.running) {
                isRunning = true;
            } else {
                this.syncLock.running = true;
                Log.i("GroupSyncMission", "Group isSyncNotifyMission lock!");
            }
        }

        // A busy run waits 200 ms and re-queues itself instead of waiting for the flag to clear.
        if (isRunning) {
            try {
                Thread.sleep(200L);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.executor.submit(this);
            Log.i("GroupSyncMission", AppUtils.getStringById(R.string.mission_Repeat));
        } else {
            boolean isCompleted = true;
            long clientTime = ((Long) AppHelper.getPreference("GroupNotifyTime", 0L, Long.class)).longValue();
            // The stored direction as the run starts: a backward pass that ended while this run
            // waited for the lock has turned it forward from its start time.
            this.fetchBackward = ((Boolean) AppHelper.getPreference("GroupNotifyGetBackDirection", true, Boolean.class)).booleanValue();
            // The page size goes out as a signed byte: backward sends -25, forward sends 25.
            short syncNumber = this.fetchBackward ? (short) (0 - this.syncCount) : this.syncCount;
            Log.d("GroupSyncMission", AppUtils.getStringById(R.string.get_clientTime) + clientTime + " 同步數量:" + syncNumber);
            this.notifyTime = clientTime == 0L ? 0L : clientTime;
            Packet request;
            // When the cursor already equals startTime, no request is sent and the run counts as
            // complete.
            if (this.startTime != clientTime) {
                isCompleted = false;
                request = new Packet();
                // Request layout: two header bytes, 12 and 20, then the cursor time, then the
                // signed page size.
                request.writeByte(12);
                request.writeByte(20);
                request.writeLong(this.notifyTime);
                request.writeByte(syncNumber);
                PacketSender.send(request, new SyncCallback(this));
                // packetReader is read after this returns; a null value leads to a resubmit below.
                this.waitForResponse();

                ChatRoomItem chatRoom;
                BaseGroup g;
                GroupChatRoom info;
                if (this.packetReader != null) {
                    // Skips the two-byte header; then come the record count, the time of the last
                    // record, and a flag byte whose bits 0 to 3 announce the sections in that
                    // fixed order.
                    this.packetReader.seek(2);
                    int infoNum = this.packetReader.readInt();
                    long lastTime = this.packetReader.readLong();
                    byte infoMo = this.packetReader.readByte();
                    Log.d("GroupSyncMission", AppUtils.getStringById(R.string.return_data_number) + infoNum);
                    Log.d("GroupSyncMission", AppUtils.getStringById(R.string.last_data_time) + lastTime);
                    if (AppHelper.isBitSet(infoMo, 0)) {
                        int remaining = this.packetReader.readInt();
                        Log.d("GroupSyncMission", AppUtils.getStringById(R.string.modify_NewGroup) + remaining);
                        this.syncGroups(this.packetReader, remaining);
                    }

                    String addr;
                    if (AppHelper.isBitSet(infoMo, 1)) {
                        int remaining1 = this.packetReader.readInt();
                        Log.d("GroupSyncMission", AppUtils.getStringById(R.string.modify_Group) + remaining1);

                        // Renamed groups: id, name, icon stamp, admin key, auth code. Every field
                        // is read even when the group is unknown locally, so the next record
                        // starts in the right place.
                        while (remaining1 != 0) {
                            String gid = this.packetReader.readString();
                            String name = this.packetReader.readString();
                            long icon = this.packetReader.readLong();
                            g = OfflineService.dataModel.groupManager.getGroup(gid);
                            if (g != null) {
                                g.setName(name);
                                g.setIcon(icon);
                                chatRoom = OfflineService.dataModel.chatManager.getChatRoom(gid);
                                if (chatRoom != null) {
                                    info = (GroupChatRoom) chatRoom.roomData;
                                    info.setName(name);
                                    info.setIcon(icon);
                                    OfflineService.dataModel.chatManager.updateRooms(new BaseChatRoom[]{chatRoom});
                                }
                            }

                            addr = this.packetReader.readString();
                            if (!TextUtils.isEmpty(addr)) {
                                OfflineService.dataModel.groupManager.setGroupPermission(gid, addr);
                            }

                            Log.d("GroupSyncMission", "\u7ba1\u7406\u8005molokey:" + addr);
                            String authCode = String.valueOf(this.packetReader.readLong());
                            Log.d("GroupSyncMission", "\u7fa4\u7d44\u6388\u6b0a\u78bc:" + authCode);
                            if (g != null && !TextUtils.isEmpty(authCode)) {
                                g.setAuthCode(authCode);
                            }

                            OfflineService.dataModel.groupManager.saveGroup(g);
                            --remaining1;
                        }
                    }

                    if (AppHelper.isBitSet(infoMo, 2)) {
                        int remaining2 = this.packetReader.readInt();
                        Log.d("GroupSyncMission", AppUtils.getStringById(R.string.modify_GroupMember) + remaining2);
                        this.syncNotifyMembers(this.packetReader, remaining2);
                    }

                    if (AppHelper.isBitSet(infoMo, 3)) {
                        int remaining3 = this.packetReader.readInt();
                        Log.d("GroupSyncMission", AppUtils.getStringById(R.string.modify_GroupSetting) + remaining3);

                        while (remaining3 != 0) {
                            String gid1 = this.packetReader.readString();
                            byte type = this.packetReader.readByte();
                            BaseGroup group = OfflineService.dataModel.groupManager.getGroup(gid1);
                            if (group != null) {
                                // Only bit 0 of the setting byte is used; it turns message
                                // notifications on or off for both the group and its room.
                                group.setNeedNotifyMsg(AppHelper.isBitSet(type, 0));
                                OfflineService.dataModel.groupManager.saveGroup(group);
                                ChatRoomItem room = OfflineService.dataModel.chatManager.getChatRoom(gid1);
                                if (room != null) {
                                    room.setNeedNotifyMsg(AppHelper.isBitSet(type, 0));
                                    OfflineService.dataModel.chatManager.updateRooms(new BaseChatRoom[]{room});
                                }
                            }

                            --remaining3;
                        }
                    }

                    // A non-empty page moves the cursor to the page's last time and queues the
                    // next page; isCompleted stays false, so the removal check waits.
                    if (infoNum != 0) {
                        AppHelper.setPreference("GroupNotifyTime", lastTime, Long.class);
                        this.executor.submit(this);
                        Log.d("GroupSyncMission", AppUtils.getStringById(R.string.group_before_sync_go_next) + lastTime);
                    } else {
                        isCompleted = true;
                        // An empty backward page ends the history pass: the cursor is set to
                        // startTime and the direction to forward. Example: starting from 0, pages
                        // of -25 follow until infoNum is 0; the cursor then becomes startTime, and
                        // the next run finds them equal and sends nothing.
                        if (this.fetchBackward) {
                            this.fetchBackward = false;
                            AppHelper.setPreference("GroupNotifyTime", this.startTime, Long.class);
                            AppHelper.setPreference("GroupNotifyGetBackDirection", this.fetchBackward, Boolean.class);
                            Log.d("GroupSyncMission", AppUtils.getStringById(R.string.group_before_sync_complete) + this.startTime);
                        } else if (lastTime != 0L) {
                            AppHelper.setPreference("GroupNotifyTime", lastTime, Long.class);
                            Log.d("GroupSyncMission", AppUtils.getStringById(R.string.group_sync_complete) + lastTime);
                        } else {
                            AppHelper.setPreference("GroupNotifyTime", this.startTime, Long.class);
                            Log.d("GroupSyncMission", AppUtils.getStringById(R.string.group_sync_complete) + this.startTime);
                        }
                    }

                    ModuleHub moduleHub = OfflineService.serviceLocator;
                    // Message 10055 is posted after every parsed page, empty or not.
                    Message message = MessageFactory.create(10055);
                    OfflineService.dataModel.postMessage(message);
                } else {
                    // With no response packet, the page is retried by queueing this mission again
                    // with the cursor unchanged.
                    this.executor.submit(this);
                }
            } else {
                isCompleted = true;
                // Reaching startTime with the direction still backward switches the stored
                // direction to forward.
                if (this.fetchBackward) {
                    AppHelper.setPreference("GroupNotifyGetBackDirection", false, Boolean.class);
                }

                Log.d("GroupSyncMission", AppUtils.getStringById(R.string.group_sync_done));
            }

            // Event bus threads are stopped and the removal check runs only once paging ends, not
            // after each page.
            if (isCompleted) {
                OfflineService.instance.getEventBus().stopSubThread();
                OfflineService.instance.getEventBus().stopProcThread();
                this.flushChangedGroups();
            }

            // Released only on this path; a busy run never took the flag, so it must not release
            // it.
            synchronized (this.syncLock) {
                this.syncLock.running = false;
                Log.i("GroupSyncMission", "Group isSyncNotifyMission unlock!");
            }
        }

    }
}
