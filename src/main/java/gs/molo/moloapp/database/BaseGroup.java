package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_GROUP".
 */
public class BaseGroup {

    private String gid;
    private byte type;
    private long icon;
    private String name;
    private int memberCount;
    private boolean needNotifyMsg;
    private String authCode;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseGroup() {
    }

    public BaseGroup(String gid) {
        this.gid = gid;
    }

    public BaseGroup(String gid, byte type, long icon, String name, int memberCount, boolean needNotifyMsg, String authCode) {
        this.gid = gid;
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.memberCount = memberCount;
        this.needNotifyMsg = needNotifyMsg;
        this.authCode = authCode;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public long getIcon() {
        return icon;
    }

    public void setIcon(long icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean getNeedNotifyMsg() {
        return needNotifyMsg;
    }

    public void setNeedNotifyMsg(boolean needNotifyMsg) {
        this.needNotifyMsg = needNotifyMsg;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
