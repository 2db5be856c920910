package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_CHAT_USER_INFO".
 */
public class BaseChatUserInfo {

    private String moloKey;
    private String name;
    private long icon;
    private String status;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseChatUserInfo() {
    }

    public BaseChatUserInfo(String moloKey) {
        this.moloKey = moloKey;
    }

    public BaseChatUserInfo(String moloKey, String name, long icon, String status) {
        this.moloKey = moloKey;
        this.name = name;
        this.icon = icon;
        this.status = status;
    }

    public String getMoloKey() {
        return moloKey;
    }

    public void setMoloKey(String moloKey) {
        this.moloKey = moloKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getIcon() {
        return icon;
    }

    public void setIcon(long icon) {
        this.icon = icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
