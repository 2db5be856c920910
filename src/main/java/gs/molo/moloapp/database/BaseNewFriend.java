package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_NEW_FRIEND".
 */
public class BaseNewFriend {

    private long moloID;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseNewFriend() {
    }

    public BaseNewFriend(long moloID) {
        this.moloID = moloID;
    }

    public long getMoloID() {
        return moloID;
    }

    public void setMoloID(long moloID) {
        this.moloID = moloID;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
