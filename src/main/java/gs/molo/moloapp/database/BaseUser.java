/*
 * Holds one user row as plain fields, one per column of the BASE_USER table that BaseUserDao reads
 * and writes, with moloid as the row key. The DAO fills the fields through the full constructor or
 * the setters when loading a cursor row, and reads them through the getters when binding a
 * statement. Primitive fields are never null and default to 0 or false; the String fields may be
 * null and are stored as SQL NULL.
 */
package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_USER".
 */
public class BaseUser {

    /**
     * An ordinary column, not the key; PLAYER_ID is NOT NULL, so an unset value is saved as 0.
     */
    private long playerID;
    /**
     * Primary key in BaseUserDao; after an insert the DAO writes the SQLite row id back here
     * through setMoloid.
     */
    private long moloid;
    private String name;
    private String customName;
    private String showName;
    private String status;
    /**
     * The name matches the SERIVCE_ID column and the Properties entry in BaseUserDao, so renaming
     * it means changing those as well.
     */
    private int serivceID;
    private String moloKey;
    private String chatroomKey;
    private int relationType;
    private int classID;
    private long createTime;
    private long syncTime;
    private long notifyUpdateTime;
    private long addFriendTime;
    private long headCT;
    /**
     * Saved as 1 or 0; any nonzero stored value reads back as true.
     */
    private boolean isFavorite;
    private String intro;
    private int addBy;
    private int countryCode;
    private long phoneNumber;
    /**
     * Stored and read the same way as isFavorite, as 1 or 0.
     */
    private boolean needNotifyMsg;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseUser() {
    }

    /**
     * Sets only the key; every other field keeps 0, false or null, and is written with that value
     * on insert.
     */
    public BaseUser(long moloid) {
        this.moloid = moloid;
    }

    /**
     * Parameter order follows the column ordinals in BaseUserDao, whose readEntity passes cursor
     * columns offset+0 to offset+21 in this order, so adding a field means updating both.
     */
    public BaseUser(long playerID, long moloid, String name, String customName, String showName, String status, int serivceID, String moloKey, String chatroomKey, int relationType, int classID, long createTime, long syncTime, long notifyUpdateTime, long addFriendTime, long headCT, boolean isFavorite, String intro, int addBy, int countryCode, long phoneNumber, boolean needNotifyMsg) {
        this.playerID = playerID;
        this.moloid = moloid;
        this.name = name;
        this.customName = customName;
        this.showName = showName;
        this.status = status;
        this.serivceID = serivceID;
        this.moloKey = moloKey;
        this.chatroomKey = chatroomKey;
        this.relationType = relationType;
        this.classID = classID;
        this.createTime = createTime;
        this.syncTime = syncTime;
        this.notifyUpdateTime = notifyUpdateTime;
        this.addFriendTime = addFriendTime;
        this.headCT = headCT;
        this.isFavorite = isFavorite;
        this.intro = intro;
        this.addBy = addBy;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.needNotifyMsg = needNotifyMsg;
    }

    public long getPlayerID() {
        return playerID;
    }

    public void setPlayerID(long playerID) {
        this.playerID = playerID;
    }

    public long getMoloid() {
        return moloid;
    }

    public void setMoloid(long moloid) {
        this.moloid = moloid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSerivceID() {
        return serivceID;
    }

    public void setSerivceID(int serivceID) {
        this.serivceID = serivceID;
    }

    public String getMoloKey() {
        return moloKey;
    }

    public void setMoloKey(String moloKey) {
        this.moloKey = moloKey;
    }

    public String getChatroomKey() {
        return chatroomKey;
    }

    public void setChatroomKey(String chatroomKey) {
        this.chatroomKey = chatroomKey;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public long getNotifyUpdateTime() {
        return notifyUpdateTime;
    }

    public void setNotifyUpdateTime(long notifyUpdateTime) {
        this.notifyUpdateTime = notifyUpdateTime;
    }

    public long getAddFriendTime() {
        return addFriendTime;
    }

    public void setAddFriendTime(long addFriendTime) {
        this.addFriendTime = addFriendTime;
    }

    public long getHeadCT() {
        return headCT;
    }

    public void setHeadCT(long headCT) {
        this.headCT = headCT;
    }

    /**
     * Named getIsFavorite, not isFavorite; BaseUserDao calls it by this name when binding.
     */
    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getAddBy() {
        return addBy;
    }

    public void setAddBy(int addBy) {
        this.addBy = addBy;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public long getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean getNeedNotifyMsg() {
        return needNotifyMsg;
    }

    public void setNeedNotifyMsg(boolean needNotifyMsg) {
        this.needNotifyMsg = needNotifyMsg;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
