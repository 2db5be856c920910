package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_CONTACT".
 */
public class BaseContact {

    private Long id;
    private String name;
    private int countryCode;
    private long phoneNumber;
    private boolean isFriend;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseContact() {
    }

    public BaseContact(Long id) {
        this.id = id;
    }

    public BaseContact(Long id, String name, int countryCode, long phoneNumber, boolean isFriend) {
        this.id = id;
        this.name = name;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.isFriend = isFriend;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
