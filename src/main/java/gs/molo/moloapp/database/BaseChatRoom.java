/*
 * Holds one BASE_CHAT_ROOM row in memory as plain fields with getters and setters; BaseChatRoomDao
 * reads and writes every field by position, and the class carries no logic of its own.
 */
package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_CHAT_ROOM".
 */
public class BaseChatRoom {

    /**
     * The primary key; it must be non-null before the row is inserted, because the CHAT_ROOM_ID
     * column is NOT NULL and the DAO leaves a null value unbound.
     */
    private String chatRoomID;
    /**
     * Like lastMsg and inputText, a String field the DAO stores as NULL when it is null; the
     * primitive fields are always written, so an unset one is saved as its Java default 0 or
     * false.
     */
    private String roomName;
    /**
     * Persisted as 1 or 0; any nonzero value in the column reads back as true.
     */
    private boolean needNotifyMsg;
    private int msgCount;
    private int readCount;
    private long myLastReadTime;
    private long sortTime;
    private String lastMsg;
    private long lastMsgTime;
    private long msgNotifyTime;
    private long readNotifyTime;
    private long lastReadTime;
    private String inputText;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseChatRoom() {
    }

    /**
     * Leaves every other field at its Java default (null, 0 or false), and those defaults are what
     * an insert of this object writes.
     */
    public BaseChatRoom(String chatRoomID) {
        this.chatRoomID = chatRoomID;
    }

    /**
     * Parameter order matches column order 0 to 12, which BaseChatRoomDao.readEntity relies on
     * when it passes cursor values positionally; swapping parameters of the same type, such as two
     * of the several longs, would silently exchange columns without a compile error.
     */
    public BaseChatRoom(String chatRoomID, String roomName, boolean needNotifyMsg, int msgCount, int readCount, long myLastReadTime, long sortTime, String lastMsg, long lastMsgTime, long msgNotifyTime, long readNotifyTime, long lastReadTime, String inputText) {
        this.chatRoomID = chatRoomID;
        this.roomName = roomName;
        this.needNotifyMsg = needNotifyMsg;
        this.msgCount = msgCount;
        this.readCount = readCount;
        this.myLastReadTime = myLastReadTime;
        this.sortTime = sortTime;
        this.lastMsg = lastMsg;
        this.lastMsgTime = lastMsgTime;
        this.msgNotifyTime = msgNotifyTime;
        this.readNotifyTime = readNotifyTime;
        this.lastReadTime = lastReadTime;
        this.inputText = inputText;
    }

    public String getChatRoomID() {
        return chatRoomID;
    }

    public void setChatRoomID(String chatRoomID) {
        this.chatRoomID = chatRoomID;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Named with get rather than is, and BaseChatRoomDao calls it by this name, so a rename must
     * reach the DAO too.
     */
    public boolean getNeedNotifyMsg() {
        return needNotifyMsg;
    }

    public void setNeedNotifyMsg(boolean needNotifyMsg) {
        this.needNotifyMsg = needNotifyMsg;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public long getMyLastReadTime() {
        return myLastReadTime;
    }

    public void setMyLastReadTime(long myLastReadTime) {
        this.myLastReadTime = myLastReadTime;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getMsgNotifyTime() {
        return msgNotifyTime;
    }

    public void setMsgNotifyTime(long msgNotifyTime) {
        this.msgNotifyTime = msgNotifyTime;
    }

    public long getReadNotifyTime() {
        return readNotifyTime;
    }

    public void setReadNotifyTime(long readNotifyTime) {
        this.readNotifyTime = readNotifyTime;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
