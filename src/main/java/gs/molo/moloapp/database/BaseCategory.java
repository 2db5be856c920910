package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_CATEGORY".
 */
public class BaseCategory {

    private long categoryID;
    private String name;
    private int sort;
    private byte type;
    private long syncTime;
    private long notifyUpdateTime;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseCategory() {
    }

    public BaseCategory(long categoryID) {
        this.categoryID = categoryID;
    }

    public BaseCategory(long categoryID, String name, int sort, byte type, long syncTime, long notifyUpdateTime) {
        this.categoryID = categoryID;
        this.name = name;
        this.sort = sort;
        this.type = type;
        this.syncTime = syncTime;
        this.notifyUpdateTime = notifyUpdateTime;
    }

    public long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(long categoryID) {
        this.categoryID = categoryID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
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

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
