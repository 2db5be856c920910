package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_MESSAGE".
 */
public class BaseMessage {

    private long msgID;
    private String chatRoomID;
    private byte msgType;
    private byte status;
    private long sendTime;
    private String senderID;
    private String content;
    private int readCount;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseMessage() {
    }

    public BaseMessage(long msgID) {
        this.msgID = msgID;
    }

    public BaseMessage(long msgID, String chatRoomID, byte msgType, byte status, long sendTime, String senderID, String content, int readCount) {
        this.msgID = msgID;
        this.chatRoomID = chatRoomID;
        this.msgType = msgType;
        this.status = status;
        this.sendTime = sendTime;
        this.senderID = senderID;
        this.content = content;
        this.readCount = readCount;
    }

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public String getChatRoomID() {
        return chatRoomID;
    }

    public void setChatRoomID(String chatRoomID) {
        this.chatRoomID = chatRoomID;
    }

    public byte getMsgType() {
        return msgType;
    }

    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    // KEEP METHODS - put your custom methods here

    /** Two rows are the same message when their ids match (a batch from the server may repeat one). */
    @Override
    public boolean equals(Object o) {
        return o instanceof BaseMessage && ((BaseMessage) o).msgID == msgID;
    }

    @Override
    public int hashCode() {
        return (int) (msgID ^ (msgID >>> 32));
    }
    // KEEP METHODS END

}
