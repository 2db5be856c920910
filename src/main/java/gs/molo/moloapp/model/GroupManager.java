/*
 * Keeps group chat rooms and group members in two caches on the DataManager and turns service
 * messages into group requests. Reads go through the database, then through getOrCreateGroup and
 * getOrCreateMember, which return the instance already in userCache or thumbCache and cache new
 * wrappers. The save and delete methods write the database and evict those entries so the next
 * read reloads. handleMessage builds packets for codes 13001 to 13010 except 13006, answers 13011
 * to 13014 with reply codes four higher, and edits three in-memory member lists for 13050 to
 * 13055. A second set of lists tracks which keys of a loaded member list are permitted or
 * excluded.
 */
package gs.molo.moloapp.model;

import android.os.Message;
import android.text.TextUtils;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.database.BaseChatUserInfo;
import gs.molo.moloapp.database.BaseGroup;
import gs.molo.moloapp.database.BaseGroupMember;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import molo.ui.AuthConfig;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;

public final class GroupManager extends BaseModel {
    /**
     * Label of the current caller path, appended to the exception getGroupMember throws for an
     * empty key; callers set it just before calling.
     */
    public static String lastAction = "";
    /**
     * The server's flag of a pending group invite (last field of 8,20).
     */
    public char groupInvite;
    /**
     * pendingIds, memberIds and members are the in-memory lists handled by messages 13050 to 13055
     * and by fetchMembers; members holds wrappers, and the other two hold molo keys.
     */
    private List pendingIds;
    private List memberIds;
    private List members;
    /**
     * permittedKeys, excludedKeys and groupMembers are reset together by resetGroupState and then
     * edited by updateMemberLists and markPermitted; groupMembers holds member objects whose keys
     * are compared.
     */
    private List permittedKeys;
    private List excludedKeys;
    private List groupMembers;
    private List adminKeys;
    /**
     * Per-gid cache filled by getAuthCode2; nothing in this class removes entries.
     */
    private HashMap authCodes;

    public GroupManager(final DataManager dataManager) {
        super(dataManager);
        this.pendingIds = new ArrayList();
        this.memberIds = new ArrayList();
        this.members = new ArrayList();
        this.permittedKeys = new ArrayList();
        this.excludedKeys = new ArrayList();
        this.groupMembers = new ArrayList();
        this.adminKeys = new ArrayList();
        this.authCodes = new HashMap();
    }

    private GroupMemberWrapper getOrCreateMember(final String s, final String s2, BaseGroupMember groupMember) {
        GroupMemberWrapper groupMemberWrapper;
        // A missing row becomes a placeholder with state -1, read start and end 0, and the chat
        // user info from chatManager, or a new bare info for the key.
        if (groupMember == null) {
            groupMember = new GroupMemberWrapper();
            groupMember.setGid(s);
            groupMember.setMoloKey(s2);
            groupMember.setState((byte) -1);
            groupMember.setReadStart(0L);
            groupMember.setReadEnd(0L);
            BaseChatUserInfo chatUserInfo;
            if ((chatUserInfo = OfflineService.getDataModel().chatManager.getChatUserInfo(s2)) == null) {
                chatUserInfo = new BaseChatUserInfo(s2);
            }
            groupMember.setChatUserInfo(chatUserInfo);
        }
        // The cache key is built from the row's own gid and key, not from s and s2.
        final String format = String.format("%1s_%2s", groupMember.getGid(), groupMember.getMoloKey());
        synchronized (this.dataManager.thumbCache) {
            // A cached wrapper wins over the row just passed in, so fresh database values appear
            // only after saveGroupMember, saveGroupMembers or deleteGroup evicts the key.
            if (this.dataManager.thumbCache.containsKey(format)) {
                groupMemberWrapper = (GroupMemberWrapper) this.dataManager.thumbCache.get(format);
            }
            else {
                GroupMemberWrapper groupMemberWrapper2;
                // A GroupMemberWrapper argument, including the placeholder above, is cached as is;
                // a plain row is wrapped first.
                if (groupMember instanceof GroupMemberWrapper) {
                    groupMemberWrapper2 = (GroupMemberWrapper)groupMember;
                }
                else {
                    groupMemberWrapper2 = new GroupMemberWrapper(groupMember);
                }
                this.dataManager.thumbCache.put(format, groupMemberWrapper2);
                groupMemberWrapper = groupMemberWrapper2;
            }
        }
        // Cached wrappers may lack chat user info, so it is filled in here under the wrapper's own
        // lock, looked up by s2.
        synchronized (groupMemberWrapper) {
            if (groupMemberWrapper.getChatUserInfo() == null) {
                BaseChatUserInfo chatUserInfo2;
                if ((chatUserInfo2 = OfflineService.getDataModel().chatManager.getChatUserInfo(s2)) == null) {
                    chatUserInfo2 = new BaseChatUserInfo(s2);
                }
                groupMemberWrapper.setChatUserInfo(chatUserInfo2);
            }
        }
        return groupMemberWrapper;
    }

    /**
     * Returns null only when no group is given and s is empty. A group created from s alone, or
     * one that is already a GroupChatRoom, is returned without being cached; only a plain
     * BaseGroup is looked up in or added to userCache by its gid.
     */
    private GroupChatRoom getOrCreateGroup(BaseGroup groupChatRoom, final String s) {
        if (groupChatRoom == null) {
            if (TextUtils.isEmpty((CharSequence) s)) {
                return null;
            }
            (groupChatRoom = new GroupChatRoom(s)).setNeedNotifyMsg(true);
        }
        GroupChatRoom groupChatRoom2;
        // A new room built from s is already a GroupChatRoom and so skips userCache, which means
        // getGroup builds a fresh room on every call for a gid the database lacks.
        if (groupChatRoom instanceof GroupChatRoom) {
            groupChatRoom2 = (GroupChatRoom)groupChatRoom;
        }
        else {
            synchronized (this.dataManager.userCache) {
                if (this.dataManager.userCache.containsKey(groupChatRoom.getGid())) {
                    groupChatRoom2 = (GroupChatRoom) this.dataManager.userCache.get(groupChatRoom.getGid());
                }
                else {
                    groupChatRoom2 = new GroupChatRoom(groupChatRoom);
                    this.dataManager.userCache.put(groupChatRoom.getGid(), groupChatRoom2);
                }
            }
        }
        return groupChatRoom2;
    }

    /**
     * Wraps each database group through getOrCreateGroup, keeping list order; each group's own gid
     * is the fallback id.
     */
    private List wrapGroups(final List list) {
        final ArrayList<GroupChatRoom> list2 = new ArrayList<GroupChatRoom>();
        for (final BaseGroup baseGroup : (List<BaseGroup>) list) {
            list2.add(this.getOrCreateGroup(baseGroup, baseGroup.getGid()));
        }
        return list2;
    }

    /**
     * Returns the members whose key appears in list, in members order. A key repeated in list adds
     * that member again, and keys with no member are ignored. Example: members [a,b] and list
     * [b,b,x] give [b,b].
     */
    private List filterMembersByKeys(final List list) {
        final ArrayList<BaseGroupMember> list2 = new ArrayList<BaseGroupMember>();
        for (final BaseGroupMember member : (List<BaseGroupMember>) this.members) {
            for (final String next : (List<String>) list) {
                if (next.equals(member.getMoloKey())) {
                    list2.add(member);
                }
            }
        }
        return list2;
    }

    /**
     * Loads the row for gid s and key s2 and returns its cached wrapper, or a placeholder if no
     * row exists. An empty key throws, with lastAction naming the caller.
     */
    public final GroupMemberWrapper getGroupMember(final String s, final String s2) {
        if (TextUtils.isEmpty((CharSequence)s2)) {
            throw new RuntimeException("getGroupMember is null " + GroupManager.lastAction);
        }
        return this.getOrCreateMember(s, s2, this.dataManager.database.getGroupMember(s, s2));
    }

    public final List getGroupList() {
        return this.wrapGroups(this.dataManager.database.getGroupList());
    }

    /**
     * Each row goes through getOrCreateMember, so members already cached come back as their cached
     * wrappers rather than as the rows just read.
     */
    public final List getGroupMembers(final String s) {
        final List groupMemberList = this.dataManager.database.getGroupMemberList(s);
        final ArrayList<GroupMemberWrapper> list = new ArrayList<GroupMemberWrapper>();
        for (final BaseGroupMember baseGroupMember : (List<BaseGroupMember>) groupMemberList) {
            list.add(this.getOrCreateMember(baseGroupMember.getGid(), baseGroupMember.getMoloKey(), baseGroupMember));
        }
        return list;
    }

    @Override
    public final void handleMessage(final Message message) {
        // message.obj must be null or an Object[] for every code, because this cast runs before
        // the switch.
        final Object[] array = (Object[])message.obj;
        switch (message.what) {
            // array holds the gid, a Long and a String[] of keys. Each request case stores its own
            // code in messageStore.requestCode before sending and passes the same messageStore to
            // its callback.
            case 13001: {
                final MissionState messageStore = this.dataManager.service.messageStore;
                final String gid = String.valueOf(array[0]);
                // the time argument is only type-checked; the request always carries 0
                ((Long) array[1]).longValue();
                final String[] keys = (String[]) array[2];
                final Packet packet = new Packet();
                packet.writeByte(12);
                packet.writeByte(2);
                packet.writeString(gid);
                packet.writeLong(0L);
                packet.writeInt(keys.length);
                for (final String key : keys) {
                    packet.writeString(key);
                }
                messageStore.requestCode = 13001;
                PacketSender.send(packet, new InviteMembersCallback(messageStore), 10000, true);
                break;
            }
            case 13003: {
                final MissionState messageStore = this.dataManager.service.messageStore;
                // Here obj itself must be a String[] of keys. String[] is an Object[], so the
                // earlier cast accepts it, but a plain Object[] would fail this cast.
                final String[] keys = (String[]) array;
                final Packet packet = new Packet();
                packet.writeByte(12);
                packet.writeByte(1);
                packet.writeInt(keys.length);
                for (final String key : keys) {
                    packet.writeString(key);
                }
                messageStore.requestCode = 13003;
                PacketSender.send(packet, new CreateGroupCallback(messageStore), 10000, true);
                break;
            }
            case 13004: {
                // array layout: gid, name, icon Long, added count, added keys, removed count,
                // removed keys. An icon of 0 keeps the group's current icon, so [g, n, 0L, ...]
                // for a group whose icon is 42 sends 42.
                final long longValue = (Long) array[2];
                final GroupChatRoom group = this.getGroup(String.valueOf(array[0]));
                long n;
                if (longValue == 0L) {
                    n = group.getIcon();
                }
                else {
                    n = longValue;
                }
                final MissionState messageStore = this.dataManager.service.messageStore;
                final String gid = String.valueOf(array[0]);
                final String groupName = String.valueOf(array[1]);
                final int addedCount = (Integer) array[3];
                final String[] addedKeys = (String[]) array[4];
                final int removedCount = (Integer) array[5];
                final String[] removedKeys = (String[]) array[6];
                final Packet packet = new Packet();
                packet.writeByte(12);
                packet.writeByte(3);
                packet.writeString(gid);
                packet.writeString(groupName);
                packet.writeLong(n);
                packet.writeInt(addedCount);
                // A zero count skips its key array, which may then be null. Otherwise every entry
                // of the array is written after the count, so a non-zero count must equal the
                // array length.
                if (addedCount != 0) {
                    for (final String key : addedKeys) {
                        packet.writeString(key);
                    }
                }
                packet.writeInt(removedCount);
                if (removedCount != 0) {
                    for (final String key : removedKeys) {
                        packet.writeString(key);
                    }
                }
                messageStore.requestCode = 13004;
                PacketSender.send(packet, new EditGroupCallback(messageStore), 10000, true);
                break;
            }
            case 13005: {
                final MissionState messageStore = this.dataManager.service.messageStore;
                final String gid = String.valueOf(array[0]);
                final String value = String.valueOf(array[1]);
                final Packet packet = new Packet();
                packet.writeByte(12);
                packet.writeByte(5);
                packet.writeByte(1);
                packet.writeString(gid);
                packet.writeString(value);
                messageStore.requestCode = 13005;
                PacketSender.send(packet, new GroupReplyCallback(messageStore), 10000, true);
                break;
            }
            case 13006: {
                // No packet is sent; 13006 goes straight to the message store with the gid and a
                // Long icon value.
                this.dataManager.service.messageStore.updateGroupIcon(String.valueOf(array[0]), (Long) array[1]);
                break;
            }
            case 13007: {
                final MissionState messageStore = this.dataManager.service.messageStore;
                final String gid = String.valueOf(array[0]);
                final String[] keys = (String[]) array[1];
                final Packet packet = new Packet();
                packet.writeByte(12);
                packet.writeByte(11);
                packet.writeString(gid);
                packet.writeInt(keys.length);
                for (final String key : keys) {
                    packet.writeString(key);
                }
                messageStore.requestCode = 13007;
                PacketSender.send(packet, new RemoveMembersCallback(messageStore), 10000, true);
                break;
            }
            case 13008: {
                final MissionState messageStore = this.dataManager.service.messageStore;
                final String gid = String.valueOf(array[0]);
                final Packet packet = new Packet();
                packet.writeByte(12);
                packet.writeByte(17);
                packet.writeString(gid);
                messageStore.requestCode = 13008;
                // Leaving passes 3000 where the other requests pass 10000, and hands the gid to
                // its callback.
                PacketSender.send(packet, new LeaveGroupCallback(messageStore, gid), 3000, true);
                break;
            }
            case 13009: {
                final MissionState messageStore = this.dataManager.service.messageStore;
                final String gid = String.valueOf(array[0]);
                final String[] keys = (String[]) array[1];
                final Packet packet = new Packet();
                packet.writeByte(12);
                packet.writeByte(18);
                packet.writeString(gid);
                packet.writeInt(keys.length);
                for (final String key : keys) {
                    packet.writeString(key);
                }
                messageStore.requestCode = 13009;
                PacketSender.send(packet, new GroupMembersCallback(messageStore), 10000, true);
                break;
            }
            case 13010: {
                // true maps to flag 1 and false to 2; the same flag is written to the packet and
                // given to the callback.
                int flag;
                if ((Boolean) array[1]) {
                    flag = 1;
                }
                else {
                    flag = 2;
                }
                final MissionState messageStore = this.dataManager.service.messageStore;
                final String gid = String.valueOf(array[0]);
                final Packet packet = new Packet();
                packet.writeByte(12);
                packet.writeByte(16);
                packet.writeString(gid);
                packet.writeByte((byte) flag);
                messageStore.requestCode = 13010;
                PacketSender.send(packet, new GroupNotifyCallback(messageStore, gid, (byte) flag), 10000, true);
                break;
            }
            case 13011: {
                // The list from getGroupAndMulitList is wrapped like getGroupList and sent back as
                // 13015.
                DataManager.dispatchToService(MessageFactory.create(13015, this.wrapGroups(this.dataManager.database.getGroupAndMulitList())));
                break;
            }
            case 13012: {
                DataManager.dispatchToService(MessageFactory.create(13016, this.getGroup(String.valueOf(array[0]))));
                break;
            }
            case 13013: {
                DataManager.dispatchToService(MessageFactory.create(13017, this.getGroupMembers(String.valueOf(array[0]))));
                break;
            }
            case 13014: {
                // Sets lastAction so that an empty key in array[1] produces an exception naming
                // this path.
                OfflineService.dataModel.groupManager.lastAction = "GroupMsgWhat.REQUEST_GET_GROUPMEMBER";
                DataManager.dispatchToService(MessageFactory.create(13018, this.getGroupMember(String.valueOf(array[0]), String.valueOf(array[1]))));
                break;
            }
            case 13050: {
                // Rebuilds the three lists from the friend list for gid s: pending is emptied, and
                // every friend becomes a member wrapper and a member key.
                final String s = String.valueOf(array[0]);
                this.pendingIds.clear();
                this.memberIds.clear();
                this.members.clear();
                GroupManager.lastAction = "In GroupMsgWhat.REQUEST_GET_GROUP_FRIENDSDATA";
                for (final ChatRoom chatRoom : (List<? extends ChatRoom>) this.dataManager.friendManager.getFriends()) {
                    final ChatUser chatUser = (ChatUser) chatRoom;
                    final GroupMemberWrapper groupMember = this.getGroupMember(s, chatUser.getMoloKey());
                    // This renames the shared wrapper held in thumbCache, so every later reader of
                    // that member sees the friend's show name.
                    groupMember.getChatUserInfo().setName(chatUser.getShowName());
                    this.members.add(groupMember);
                    this.memberIds.add(groupMember.getMoloKey());
                }
                break;
            }
            case 13051: {
                // 13051 and 13052 reply under their own codes, with the members whose keys are
                // pending or in memberIds.
                DataManager.dispatchToService(MessageFactory.create(13051, this.filterMembersByKeys(this.pendingIds)));
                break;
            }
            case 13052: {
                DataManager.dispatchToService(MessageFactory.create(13052, this.filterMembersByKeys(this.memberIds)));
                break;
            }
            case 13053: {
                // array[0] is a List of keys. Keys are added to pendingIds once each, then every
                // pending key is taken out of memberIds. Example: memberIds [a,b,c], pending []
                // and input [b,d] give pending [b,d] and memberIds [a,c].
                for (final String next : (List<String>) (List) array[0]) {
                    if (!this.pendingIds.contains(next)) {
                        this.pendingIds.add(next);
                    }
                }
                for (final String next2 : (List<String>) this.pendingIds) {
                    if (this.memberIds.contains(next2)) {
                        this.memberIds.remove(next2);
                    }
                }
                break;
            }
            case 13054: {
                // Reverse of 13053 for one key: the key leaves pendingIds and is added to
                // memberIds if absent.
                final String key = (String)array[0];
                if (this.pendingIds.contains(key)) {
                    this.pendingIds.remove(key);
                }
                if (!this.memberIds.contains(key)) {
                    this.memberIds.add(key);
                }
                break;
            }
            case 13055: {
                // Clears the three lists only; the wrappers cached in thumbCache stay.
                this.members.clear();
                this.pendingIds.clear();
                this.memberIds.clear();
                break;
            }
            default:
                break;
        }
    }

    /**
     * A null group is ignored. After the database write the gid is evicted from userCache, so the
     * next getGroup rereads the saved row instead of returning the old room.
     */
    public final void saveGroup(final BaseGroup baseGroup) {
        if (baseGroup != null) {
            this.dataManager.database.upDateGroup(baseGroup);
            synchronized (this.dataManager.userCache) {
                if (this.dataManager.userCache.containsKey(baseGroup.getGid())) {
                    this.dataManager.userCache.remove(baseGroup.getGid());
                }
            }
        }
    }

    /**
     * Writes the member to the database, then removes the thumbCache entry keyed "gid_molokey",
     * as getOrCreateMember stores it.
     */
    public final void saveGroupMember(final BaseGroupMember baseGroupMember) {
        this.dataManager.database.upDateGroupMember(baseGroupMember);
        synchronized (this.dataManager.thumbCache) {
            if (this.dataManager.thumbCache.containsKey(baseGroupMember.getGid() + "_" + baseGroupMember.getMoloKey())) {
                this.dataManager.thumbCache.remove(baseGroupMember.getGid() + "_" + baseGroupMember.getMoloKey());
            }
        }
    }

    /**
     * Writes the whole list in one database call, then evicts each member's entry while holding
     * the thumbCache lock once for the whole loop.
     */
    public final void saveGroupMembers(final List list) {
        this.dataManager.database.upDateGroupMember(list);
        synchronized (this.dataManager.thumbCache) {
            for (final BaseGroupMember baseGroupMember : (List<BaseGroupMember>) list) {
                if (this.dataManager.thumbCache.containsKey(baseGroupMember.getGid() + "_" + baseGroupMember.getMoloKey())) {
                    this.dataManager.thumbCache.remove(baseGroupMember.getGid() + "_" + baseGroupMember.getMoloKey());
                }
            }
        }
    }

    /**
     * Gives the callback the members whose keys are in memberIds, in members order; this is the
     * same selection 13052 dispatches. The callback runs on the calling thread.
     */
    public final void fetchMembers(final DataCallback dataCallback) {
        final ArrayList<BaseGroupMember> list = new ArrayList<BaseGroupMember>();
        for (final BaseGroupMember baseGroupMember : (List<BaseGroupMember>) this.members) {
            for (final String next : (List<String>) this.memberIds) {
                if (next.equals(baseGroupMember.getMoloKey())) {
                    list.add(baseGroupMember);
                }
            }
        }
        dataCallback.onValue(list);
    }

    /**
     * The first call for a gid reads the group's auth code and stores it, even if it is null;
     * later calls return the stored value without rereading the group.
     */
    public final String getAuthCode2(final String s) {
        String authCode;
        if (!this.authCodes.containsKey(s)) {
            authCode = this.getGroup(s).getAuthCode();
            this.authCodes.put(s, authCode);
        }
        else {
            authCode = (String) this.authCodes.get(s);
        }
        return authCode;
    }

    public final List getPermittedKeys() {
        return this.permittedKeys;
    }

    /**
     * Demotes the member the database reports for gid s to permission 0, then promotes member s2
     * to 1. Demoting first means that a member s2 who already held the permission still ends with
     * 1.
     */
    public final void setGroupPermission(final String s, final String s2) {
        final BaseGroupMember groupPermission = this.dataManager.database.getGroupPermission(s);
        if (groupPermission != null) {
            groupPermission.setPermission((byte)0);
            this.saveGroupMember(groupPermission);
        }
        OfflineService.dataModel.groupManager.lastAction = "NGroupManager setGroupPermission";
        final BaseGroupMember groupMember = this.getGroupMember(s, s2);
        groupMember.setPermission((byte)1);
        this.saveGroupMember(groupMember);
    }

    /**
     * Starts a new evaluation: permitted and excluded keys are cleared, and groupMembers is
     * replaced by list.
     */
    public final void resetGroupState(final List list) {
        this.permittedKeys.clear();
        this.excludedKeys.clear();
        this.groupMembers.clear();
        this.groupMembers.addAll(list);
    }

    public final List getExcludedKeys() {
        return this.excludedKeys;
    }

    /**
     * Copies icon, name and status from the friend with key s onto the stored chat user info and
     * raises the change event; nothing happens unless both exist.
     */
    public final void refreshChatUser(final String s) {
        final BaseChatUserInfo chatUserInfo = this.dataManager.database.getChatUserInfo(s);
        final ChatUser playerByKey = OfflineService.dataModel.friendManager.getPlayerByKey(s);
        if (playerByKey != null && chatUserInfo != null) {
            chatUserInfo.setIcon(playerByKey.getHeadCT());
            chatUserInfo.setName(playerByKey.getShowName());
            chatUserInfo.setStatus(playerByKey.getStatus());
            OfflineService.dataModel.chatManager.updateChatUserInfo(chatUserInfo);
            OfflineService.instance.getEventBus().notifyChatUserChanged();
        }
    }

    /**
     * For each key in list, a key matching a groupMembers entry is removed from permittedKeys, and
     * a key matching none is appended to excludedKeys with no duplicate check. Example:
     * groupMembers keys [a,b] and list [b,x] drop b from permitted and add x to excluded.
     */
    public final void updateMemberLists(final List list) {
        for (int i = 0; i < list.size(); ++i) {
            final String s = (String)list.get(i);
            int j = 0;
            boolean b = false;
            while (j < this.groupMembers.size()) {
                if (((GroupMemberWrapper)this.groupMembers.get(j)).getMoloKey().equals(s)) {
                    b = true;
                    if (this.permittedKeys.contains(s)) {
                        this.permittedKeys.remove(s);
                    }
                }
                ++j;
            }
            if (!b) {
                this.excludedKeys.add(s);
            }
        }
    }

    /**
     * Matches groups by show name through the database and wraps them like getGroupList.
     */
    public final List searchGroups(final String s) {
        return this.wrapGroups(this.dataManager.database.searchGroupByShowName(s, 0));
    }

    /**
     * Checks userCache first and otherwise loads from the database, all under the userCache lock.
     * getOrCreateGroup takes the same lock again, which Java allows because monitors are
     * reentrant.
     */
    public final GroupChatRoom getGroup(final String s) {
        synchronized (this.dataManager.userCache) {
            GroupChatRoom groupChatRoom;
            if (this.dataManager.userCache.containsKey(s)) {
                groupChatRoom = (GroupChatRoom) this.dataManager.userCache.get(s);
            }
            else {
                groupChatRoom = this.getOrCreateGroup(this.dataManager.database.getGroup(s), s);
            }
            return groupChatRoom;
        }
    }

    /**
     * Members are listed, and their rows and thumbCache entries removed, before the group row and
     * its userCache entry. getGroupMembers caches wrappers for them first, and the loop then
     * evicts those.
     */
    public final void deleteGroup(final String s) {
        for (final GroupMemberWrapper groupMemberWrapper : (List<GroupMemberWrapper>) this.getGroupMembers(s)) {
            final String moloKey = groupMemberWrapper.getMoloKey();
            this.dataManager.database.deleteGroupMember(s, moloKey);
            synchronized (this.dataManager.thumbCache) {
                if (this.dataManager.thumbCache.containsKey(s + "_" + moloKey)) {
                    this.dataManager.thumbCache.remove(s + "_" + moloKey);
                }
            }
        }
        this.dataManager.database.deleteGroup(s);
        synchronized (this.dataManager.userCache) {
            if (this.dataManager.userCache.containsKey(s)) {
                this.dataManager.userCache.remove(s);
            }
        }
    }

    /**
     * s is the save name. The image at FileUtils.getImagePath for the user's moloid and s is
     * uploaded as a multipart form only if the file exists, and the auth part is added only when a
     * token is set. GroupUploadCallback deletes the file once the upload ends.
     */
    public final void uploadGroupImage(final String s) {
        final String moloid = String.valueOf(OfflineService.getDataModel().selfManager.getUserInfo().getMoloid());
        final File file = new File(FileUtils.getImagePath(String.valueOf(moloid), s));
        if (file.exists()) {
            final String moloKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
            final MultipartBuilder type = new MultipartBuilder().type(MultipartBuilder.FORM);
            type.addFormDataPart("molotype", "group");
            type.addFormDataPart("moloid", moloid);
            type.addFormDataPart("molokey", moloKey);
            type.addFormDataPart("savename", s);
            if (!TextUtils.isEmpty((CharSequence)AuthConfig.authToken)) {
                type.addFormDataPart("auth", AuthConfig.authToken);
            }
            RequestManager2.uploadFile(new GroupUploadCallback(this, s, file), "https://picapp.example/mongo/uploaded-auth.php", file, "uploadedfile", type);
        }
    }

    /**
     * Adds str to permittedKeys once for each groupMembers entry with that key, so only loaded
     * keys are added, possibly more than once. It then removes one occurrence of str from
     * excludedKeys.
     */
    public final void markPermitted(final String str) {
        for (final BaseGroupMember baseGroupMember : (List<BaseGroupMember>) this.groupMembers) {
            if (baseGroupMember.getMoloKey().equals(str)) {
                this.permittedKeys.add(str);
            }
        }
        this.excludedKeys.remove(str);
    }

    /**
     * Moves the temporary image to the group image path for save name s. Example with moloid 42:
     * sessionToken + person/42/42_stmp is renamed to the image path, and person/42/42_tmp is
     * deleted whether or not the rename succeeded.
     */
    public static void commitGroupImage(final String s) {
        final long moloid = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
        final String string = DataManager.sessionToken + "person/" + moloid + "/" + moloid + "_tmp";
        final String string2 = DataManager.sessionToken + "person/" + moloid + "/" + moloid + "_stmp";
        final String imagePath = FileUtils.getImagePath(String.valueOf(moloid), s);
        final File file = new File(string);
        new File(string2).renameTo(new File(imagePath));
        file.delete();
    }
}
