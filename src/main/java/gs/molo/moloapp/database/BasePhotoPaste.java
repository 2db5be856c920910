package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_PHOTO_PASTE".
 */
public class BasePhotoPaste {

    private Long id;
    private String sendMolokey;
    private long iconST;
    private int iconLocation;
    private int width;
    private int height;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BasePhotoPaste() {
    }

    public BasePhotoPaste(Long id) {
        this.id = id;
    }

    public BasePhotoPaste(Long id, String sendMolokey, long iconST, int iconLocation, int width, int height) {
        this.id = id;
        this.sendMolokey = sendMolokey;
        this.iconST = iconST;
        this.iconLocation = iconLocation;
        this.width = width;
        this.height = height;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSendMolokey() {
        return sendMolokey;
    }

    public void setSendMolokey(String sendMolokey) {
        this.sendMolokey = sendMolokey;
    }

    public long getIconST() {
        return iconST;
    }

    public void setIconST(long iconST) {
        this.iconST = iconST;
    }

    public int getIconLocation() {
        return iconLocation;
    }

    public void setIconLocation(int iconLocation) {
        this.iconLocation = iconLocation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
