package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_CHAT_USER".
 */
public class BaseChatUser {

    private Long id;
    private String chatroomID;
    private String moloKey;
    private long lastRead;
    private Long readStart;
    private Long readEnd;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseChatUser() {
    }

    public BaseChatUser(Long id) {
        this.id = id;
    }

    public BaseChatUser(Long id, String chatroomID, String moloKey, long lastRead, Long readStart, Long readEnd) {
        this.id = id;
        this.chatroomID = chatroomID;
        this.moloKey = moloKey;
        this.lastRead = lastRead;
        this.readStart = readStart;
        this.readEnd = readEnd;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChatroomID() {
        return chatroomID;
    }

    public void setChatroomID(String chatroomID) {
        this.chatroomID = chatroomID;
    }

    public String getMoloKey() {
        return moloKey;
    }

    public void setMoloKey(String moloKey) {
        this.moloKey = moloKey;
    }

    public long getLastRead() {
        return lastRead;
    }

    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }

    public Long getReadStart() {
        return readStart;
    }

    public void setReadStart(Long readStart) {
        this.readStart = readStart;
    }

    public Long getReadEnd() {
        return readEnd;
    }

    public void setReadEnd(Long readEnd) {
        this.readEnd = readEnd;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
