/*
 * Opens one SQLite file through the greenDAO helper and makes a session on it; each public method
 * then runs a single query or write through one DAO of that session. Private builders such as
 * roomMessages, players, friends, contact and members hold the shared where-clauses, and public
 * methods add more conditions, ordering, limit or offset to them. Message ids sort in time order,
 * so a count of smaller ids gives a list position, and a read time can be compared straight
 * against ids. dropAllData resets the tables and the session cache together.
 */
package gs.molo.moloapp.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import gs.molo.moloapp.data.FriendCategory;

import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;

/**
 * The user's own database (messages, rooms and their users, players, contacts, categories, groups
 * and photo pastes), read and written through the greenDAO session. Messages of a room are kept in
 * the order of their ids, which are also their times.
 */
public final class BDataBase {
    private static final String DB_NAME = "molo.db";

    /**
     * Kept because dropAllData works on the raw database and not through the session.
     */
    private final SQLiteDatabase db;
    private final DaoSession session;

    public BDataBase(OfflineService service) {
        // DevOpenHelper is greenDAO's development helper. When the schema version rises, it drops
        // and recreates every table, which loses the stored data.
        this.db = new DaoMaster.DevOpenHelper(service, DB_NAME, null).getWritableDatabase();
        this.session = new DaoMaster(this.db).newSession();
    }

    //>>>>> messages <<<<<//

    private QueryBuilder<BaseMessage> roomMessages(String roomID) {
        // Further where() calls on this builder are joined by AND, so every public message query
        // stays inside the room.
        return this.session.getBaseMessageDao().queryBuilder().where(BaseMessageDao.Properties.ChatRoomID.eq(roomID));
    }

    public void insertMessage(BaseMessage message) {
        // A message whose id is already stored replaces that row, so receiving the same message
        // again does not duplicate it.
        this.session.getBaseMessageDao().insertOrReplace(message);
    }

    public void insertMessageBatch(ArrayList<BaseMessage> messages) {
        this.session.getBaseMessageDao().insertOrReplaceInTx(messages);
    }

    public void updateMessages(List<BaseMessage> messages) {
        this.session.getBaseMessageDao().updateInTx(messages);
    }

    public void updateMessage(BaseMessage message) {
        this.session.getBaseMessageDao().update(message);
    }

    public void deleteMessage(long msgID) {
        this.session.getBaseMessageDao().deleteByKey(msgID);
    }

    public void deleteMessageBatch(List<Long> msgIDs) {
        this.session.getBaseMessageDao().deleteByKeyInTx(msgIDs);
    }

    public void deleteMessageByChatRoom(String roomID) {
        // Loads the room's rows and then deletes them as entities in one transaction, so they also
        // leave the session's cache.
        this.session.getBaseMessageDao().deleteInTx(roomMessages(roomID).list());
    }

    public BaseMessage getMessageByMsgID(long msgID) {
        return this.session.getBaseMessageDao().load(msgID);
    }

    public List<BaseMessage> getAllMessageByCRID(String roomID) {
        // Ascending ids, so the oldest message comes first.
        return roomMessages(roomID).orderAsc(BaseMessageDao.Properties.MsgID).list();
    }

    public List<BaseMessage> getAllMediaMessageByCRID(String roomID, int type) {
        return roomMessages(roomID).where(BaseMessageDao.Properties.MsgType.eq(type))
                .orderAsc(BaseMessageDao.Properties.MsgID).list();
    }

    /** Photos (type 2) of a room, oldest first. */
    public LazyList<BaseMessage> getAllPhotoMessageByCRID(String roomID) {
        // A LazyList keeps a database cursor and loads rows as they are read, so the caller has to
        // close it.
        return roomMessages(roomID).where(BaseMessageDao.Properties.MsgType.eq(2))
                .orderAsc(BaseMessageDao.Properties.MsgID).listLazy();
    }

    /** Index of the photo msgID in getAllPhotoMessageByCRID. */
    public int getPhotoMessageIndex(String roomID, long msgID) {
        // Counts the room's photos with a smaller id, which is the index in the ascending photo
        // list. With photo ids 100, 250 and 400, msgID 400 gives 2.
        return (int) roomMessages(roomID).where(BaseMessageDao.Properties.MsgType.eq(2),
                BaseMessageDao.Properties.MsgID.lt(msgID)).count();
    }

    public LazyList<BaseMessage> getSortMsgLazyListByRange(String roomID) {
        // Returns the whole room; no range is applied here.
        return roomMessages(roomID).orderAsc(BaseMessageDao.Properties.MsgID).listLazy();
    }

    /** Text messages (type 1) of a room holding the keyword. */
    public LazyList<BaseMessage> getSearchMessageTime(String roomID, String keyword) {
        // Both sides of the keyword are wildcards, so an empty keyword matches every text message
        // in the room.
        return roomMessages(roomID).where(BaseMessageDao.Properties.MsgType.eq(1),
                BaseMessageDao.Properties.Content.like("%" + keyword + "%"))
                .orderAsc(BaseMessageDao.Properties.MsgID).listLazy();
    }

    public int getMessageCount(String roomID) {
        return (int) roomMessages(roomID).count();
    }

    /** Messages of the room up to and including msgID. */
    public int getMessageCount(String roomID, long msgID) {
        // le is inclusive. With ids 5, 8 and 12 and msgID 8, the count is 2.
        return (int) roomMessages(roomID).where(BaseMessageDao.Properties.MsgID.le(msgID)).count();
    }

    /** Messages I have read: those up to readTime, and my own. */
    public int getReadMessageCount(String roomID, String myMoloKey, long readTime) {
        QueryBuilder<BaseMessage> qb = roomMessages(roomID);
        // The OR group is ANDed with the room clause, and a message matching both branches is
        // counted once. With ids 10 (other), 20 (mine) and 30 (other) and readTime 25, the count
        // is 2; adding 40 (mine) makes it 3.
        return (int) qb.whereOr(BaseMessageDao.Properties.MsgID.le(readTime),
                BaseMessageDao.Properties.SenderID.eq(myMoloKey)).count();
    }

    /** Position msgID takes in the room's sorted list (getMessage's index). */
    public int getMessagePossiblePosition(String roomID, long msgID) {
        // Counts ids smaller than msgID. With ids 5, 8 and 12 and msgID 10, the result is 2:
        // getMessage(room, 2) returns 12, and the new message would sit before it.
        return (int) roomMessages(roomID).where(BaseMessageDao.Properties.MsgID.lt(msgID)).count();
    }

    public BaseMessage getMessage(String roomID, int index) {
        // Sorts ascending and skips index rows. unique() gives null when the index is at or past
        // the message count.
        return roomMessages(roomID).orderAsc(BaseMessageDao.Properties.MsgID).limit(1).offset(index).unique();
    }

    public BaseMessage getLastMessage(String roomID) {
        // Null when the room has no messages.
        return roomMessages(roomID).orderDesc(BaseMessageDao.Properties.MsgID).limit(1).unique();
    }

    public List<BaseMessage> getMessageByReange(String roomID, long from, long to) {
        // between includes both from and to.
        return roomMessages(roomID).where(BaseMessageDao.Properties.MsgID.between(from, to))
                .orderAsc(BaseMessageDao.Properties.MsgID).list();
    }

    /** Messages marked for the push dialog (status 4). */
    public List<BaseMessage> getPushMessage() {
        // Looks across all rooms, not just one.
        return this.session.getBaseMessageDao().queryBuilder().where(BaseMessageDao.Properties.Status.eq(4))
                .orderAsc(BaseMessageDao.Properties.MsgID).list();
    }

    /** Messages still waiting for the server's confirmation (status 1). */
    public List<BaseMessage> getNotSentMessages() {
        return this.session.getBaseMessageDao().queryBuilder().where(BaseMessageDao.Properties.Status.eq(1))
                .orderAsc(BaseMessageDao.Properties.MsgID).list();
    }

    //>>>>> chat rooms <<<<<//

    public void insertChatRoom(BaseChatRoom room) {
        this.session.getBaseChatRoomDao().insertOrReplace(room);
    }

    public void updateChatroom(BaseChatRoom... rooms) {
        // insertOrReplace, so rooms not yet stored are added as well as updated.
        this.session.getBaseChatRoomDao().insertOrReplaceInTx(rooms);
    }

    public boolean containsChatroom(String roomID) {
        return this.session.getBaseChatRoomDao().queryBuilder()
                .where(BaseChatRoomDao.Properties.ChatRoomID.eq(roomID)).count() > 0;
    }

    public BaseChatRoom getChatRoomByCRID(String roomID) {
        return this.session.getBaseChatRoomDao().load(roomID);
    }

    public List<BaseChatRoom> getChatRoomList() {
        return this.session.getBaseChatRoomDao().loadAll();
    }

    /** Rooms that have been placed (sort time above 0), latest first. */
    public List<BaseChatRoom> getChatRoomListBySortTime() {
        // Rooms with sort time 0 are left out.
        return this.session.getBaseChatRoomDao().queryBuilder().where(BaseChatRoomDao.Properties.SortTime.gt(0))
                .orderDesc(BaseChatRoomDao.Properties.SortTime).list();
    }

    /** The latest room placed in the list (sort time above 0); null when none is. */
    public BaseChatRoom getLastChatroom() {
        return this.session.getBaseChatRoomDao().queryBuilder().where(BaseChatRoomDao.Properties.SortTime.gt(0))
                .orderDesc(BaseChatRoomDao.Properties.SortTime).limit(1).unique();
    }

    /** Rooms never placed in the list (sort time 0) were only opened or cleared. */
    public void deleteTempChatroom() {
        BaseChatRoomDao dao = this.session.getBaseChatRoomDao();
        // Removes only the room rows. Their messages and room users are not touched.
        dao.deleteInTx(dao.queryBuilder().where(BaseChatRoomDao.Properties.SortTime.eq(0)).list());
    }

    public List<BaseChatUser> getChatroomAllUsers(String roomID) {
        return this.session.getBaseChatUserDao().queryBuilder()
                .where(BaseChatUserDao.Properties.ChatroomID.eq(roomID)).list();
    }

    /** The stored row, or a new one (saved by updateChatroomUser) that has read nothing yet. */
    public BaseChatUser getChatroomUser(String roomID, String moloKey) {
        BaseChatUser user = this.session.getBaseChatUserDao().queryBuilder()
                .where(BaseChatUserDao.Properties.ChatroomID.eq(roomID), BaseChatUserDao.Properties.MoloKey.eq(moloKey))
                .limit(1).unique();
        // The new row's null id lets insertOrReplace in updateChatroomUser add it as a new row.
        // Until then it exists only in memory.
        return user != null ? user : new BaseChatUser(null, roomID, moloKey, 0, 0L, 0L);
    }

    public void updateChatroomUser(List<BaseChatUser> users) {
        this.session.getBaseChatUserDao().insertOrReplaceInTx(users);
    }

    public BaseChatUserInfo getChatUserInfo(String moloKey) {
        return this.session.getBaseChatUserInfoDao().load(moloKey);
    }

    public void upDateChatUserInfo(BaseChatUserInfo info) {
        this.session.getBaseChatUserInfoDao().insertOrReplace(info);
    }

    //>>>>> players <<<<<//

    private QueryBuilder<BaseUser> players() {
        return this.session.getBaseUserDao().queryBuilder();
    }

    private QueryBuilder<BaseUser> friends() {
        return players().where(BaseUserDao.Properties.RelationType.eq(1));
    }

    public BaseUser getPlayer(long moloid) {
        return this.session.getBaseUserDao().load(moloid);
    }

    public BaseUser getPlayer(String moloKey) {
        // limit(1) with no ordering: if several rows share the key, which one comes back is not
        // fixed.
        return players().where(BaseUserDao.Properties.MoloKey.eq(moloKey)).limit(1).unique();
    }

    public BaseUser getPlayerByPlayerID(long playerID) {
        return players().where(BaseUserDao.Properties.PlayerID.eq(playerID)).limit(1).unique();
    }

    public BaseUser getPlayerByCRID(String chatroomKey) {
        return players().where(BaseUserDao.Properties.ChatroomKey.eq(chatroomKey)).limit(1).unique();
    }

    public void updatePlayer(List<? extends BaseUser> players) {
        this.session.getBaseUserDao().insertOrReplaceInTx((List<BaseUser>) players);
    }

    public List<BaseUser> getFriendList(String selfMoloKey) {
        // Leaves out the account's own row, even if it carries relation 1.
        return friends().where(BaseUserDao.Properties.MoloKey.notEq(selfMoloKey)).list();
    }

    public List<BaseUser> getAllPlayerListByRelation(int relationType) {
        return players().where(BaseUserDao.Properties.RelationType.eq(relationType)).list();
    }

    public List<BaseUser> getOfficialUser() {
        return getAllPlayerListByRelation(6);
    }

    public List<BaseUser> getPlayerBlcakList() {
        return getAllPlayerListByRelation(3);
    }

    public List<BaseUser> getAllPlayerListByClassID(int classID) {
        return players().where(BaseUserDao.Properties.ClassID.eq(classID)).list();
    }

    /** Friends filed under the category. */
    public List<BaseUser> getCategoryUser(int classID) {
        return friends().where(BaseUserDao.Properties.ClassID.eq(classID)).list();
    }

    public List<BaseUser> getFavoriteList() {
        return friends().where(BaseUserDao.Properties.IsFavorite.eq(true)).list();
    }

    /** Friends added after the given time. */
    public List<BaseUser> getNewPlayerList(long since) {
        return friends().where(BaseUserDao.Properties.AddFriendTime.gt(since)).list();
    }

    public List<BaseUser> searchPlayerByShowName(String name, int relationType) {
        return players().where(BaseUserDao.Properties.RelationType.eq(relationType),
                BaseUserDao.Properties.ShowName.like("%" + name + "%")).list();
    }

    public List<BaseUser> searchCategoryByPlayerShowName(int classID, String name) {
        return friends().where(BaseUserDao.Properties.ClassID.eq(classID),
                BaseUserDao.Properties.ShowName.like("%" + name + "%")).list();
    }

    public void insertNewFriend(long moloid) {
        // insertOrReplace, so adding the same moloid twice keeps a single row.
        this.session.getBaseNewFriendDao().insertOrReplace(new BaseNewFriend(moloid));
    }

    public void removeNewFriend(long moloid) {
        this.session.getBaseNewFriendDao().deleteByKey(moloid);
    }

    public List<BaseNewFriend> getNewFriendList() {
        return this.session.getBaseNewFriendDao().loadAll();
    }

    //>>>>> categories <<<<<//

    public List<BaseCategory> getCategoryListBySort() {
        return this.session.getBaseCategoryDao().queryBuilder().orderAsc(BaseCategoryDao.Properties.Sort).list();
    }

    public BaseCategory getCategory(int categoryID) {
        // load takes the Long key, so the int id is widened first.
        return this.session.getBaseCategoryDao().load((long) categoryID);
    }

    public FriendCategory insertCategory(int categoryID) {
        // Builds a category with an empty name. insertOrReplace overwrites any stored category
        // with this id, resetting its other columns. The returned object starts with an empty
        // members list.
        FriendCategory category = new FriendCategory();
        category.setCategoryID((long) categoryID);
        category.setName("");
        this.session.getBaseCategoryDao().insertOrReplace(category);
        return category;
    }

    public void updateCategory(FriendCategory... categories) {
        this.session.getBaseCategoryDao().insertOrReplaceInTx(categories);
    }

    public void updateCategory(List<? extends BaseCategory> categories) {
        // Copies into a List<BaseCategory> so that a list of FriendCategory fits the DAO's
        // parameter type.
        this.session.getBaseCategoryDao().insertOrReplaceInTx(new ArrayList<BaseCategory>(categories));
    }

    public void removeCategory(int categoryID) {
        this.session.getBaseCategoryDao().deleteByKey((long) categoryID);
    }

    //>>>>> contacts <<<<<//

    private QueryBuilder<BaseContact> contact(int countryCode, long phoneNumber) {
        return this.session.getBaseContactDao().queryBuilder().where(BaseContactDao.Properties.CountryCode.eq(countryCode),
                BaseContactDao.Properties.PhoneNumber.eq(phoneNumber));
    }

    public BaseContact getContact(int countryCode, long phoneNumber) {
        return contact(countryCode, phoneNumber).limit(1).unique();
    }

    public void insertContact(BaseContact... contacts) {
        // A plain insert, unlike updateContact, which replaces a row that has the same key.
        this.session.getBaseContactDao().insertInTx(contacts);
    }

    public void updateContact(BaseContact... contacts) {
        this.session.getBaseContactDao().insertOrReplaceInTx(contacts);
    }

    public void deleteContact(int countryCode, long phoneNumber) {
        this.session.getBaseContactDao().deleteInTx(contact(countryCode, phoneNumber).list());
    }

    public int getLastContactID() {
        BaseContact last = this.session.getBaseContactDao().queryBuilder()
                .orderDesc(BaseContactDao.Properties.Id).limit(1).unique();
        // Gives 0 when no contact is stored. The long id is cut down to int.
        return last == null ? 0 : last.getId().intValue();
    }

    /** Number of stored phone-book contacts. */
    public int size() {
        return (int) this.session.getBaseContactDao().count();
    }

    //>>>>> groups <<<<<//

    public BaseGroup getGroup(String gid) {
        return this.session.getBaseGroupDao().load(gid);
    }

    public List<BaseGroup> getGroupList() {
        return this.session.getBaseGroupDao().loadAll();
    }

    /** Groups (type 0) and multi-person chats (type 1). */
    public List<BaseGroup> getGroupAndMulitList() {
        // Type 0 and type 1 rows in one query.
        return this.session.getBaseGroupDao().queryBuilder().where(BaseGroupDao.Properties.Type.in(0, 1)).list();
    }

    public List<BaseGroup> searchGroupByShowName(String name, int type) {
        return this.session.getBaseGroupDao().queryBuilder().where(BaseGroupDao.Properties.Type.eq(type),
                BaseGroupDao.Properties.Name.like("%" + name + "%")).list();
    }

    public void upDateGroup(BaseGroup group) {
        this.session.getBaseGroupDao().insertOrReplace(group);
    }

    public void deleteGroup(String gid) {
        this.session.getBaseGroupDao().deleteByKey(gid);
    }

    private QueryBuilder<BaseGroupMember> members(String gid) {
        return this.session.getBaseGroupMemberDao().queryBuilder().where(BaseGroupMemberDao.Properties.Gid.eq(gid));
    }

    public BaseGroupMember getGroupMember(String gid, String moloKey) {
        return members(gid).where(BaseGroupMemberDao.Properties.MoloKey.eq(moloKey)).limit(1).unique();
    }

    public List<BaseGroupMember> getGroupMemberList(String gid) {
        return members(gid).list();
    }

    /** The group's admin (permission 1). */
    public BaseGroupMember getGroupPermission(String gid) {
        // If more than one member has permission 1, an arbitrary one of them is returned.
        return members(gid).where(BaseGroupMemberDao.Properties.Permission.eq(1)).limit(1).unique();
    }

    public void upDateGroupMember(BaseGroupMember member) {
        this.session.getBaseGroupMemberDao().insertOrReplace(member);
    }

    public void upDateGroupMember(List<BaseGroupMember> members) {
        this.session.getBaseGroupMemberDao().insertOrReplaceInTx(members);
    }

    public void deleteGroupMember(String gid, String moloKey) {
        this.session.getBaseGroupMemberDao().deleteInTx(
                members(gid).where(BaseGroupMemberDao.Properties.MoloKey.eq(moloKey)).list());
    }

    //>>>>> photo pastes <<<<<//

    public BasePhotoPaste getPhotoPaste(String moloKey, long iconST) {
        return this.session.getBasePhotoPasteDao().queryBuilder().where(BasePhotoPasteDao.Properties.SendMolokey.eq(moloKey),
                BasePhotoPasteDao.Properties.IconST.eq(iconST)).limit(1).unique();
    }

    /** The paste kept in slot location (the icon being set there is iconST). */
    public BasePhotoPaste getPhotoPaste(long iconST, int location) {
        return this.session.getBasePhotoPasteDao().queryBuilder()
                .where(BasePhotoPasteDao.Properties.IconLocation.eq(location)).limit(1).unique();
    }

    public List<BasePhotoPaste> getPhotoPasteList() {
        // Ordered by slot number.
        return this.session.getBasePhotoPasteDao().queryBuilder().orderAsc(BasePhotoPasteDao.Properties.IconLocation).list();
    }

    public void upDatePhotoPaste(BasePhotoPaste paste) {
        this.session.getBasePhotoPasteDao().insertOrReplace(paste);
    }

    public void deletePhotoPaste(int location) {
        BasePhotoPasteDao dao = this.session.getBasePhotoPasteDao();
        // Deletes every paste stored in that slot.
        dao.deleteInTx(dao.queryBuilder().where(BasePhotoPasteDao.Properties.IconLocation.eq(location)).list());
    }

    /** Wipes every table, for a logout or a kick. */
    public void dropAllData() {
        // Drops the tables only if they exist. They are then created without the if-not-exists
        // check, which works because the drop has just removed them.
        DaoMaster.dropAllTables(this.db, true);
        DaoMaster.createAllTables(this.db, false);
        // Empties the session's identity cache, so load() cannot hand back entities from before
        // the wipe.
        this.session.clear();
    }
}
