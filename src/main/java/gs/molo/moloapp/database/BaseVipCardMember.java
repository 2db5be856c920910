/*
 * Holds one row of the BASE_VIP_CARD_MEMBER table as twelve boxed fields, filled and read by
 * BaseVipCardMemberDao through the constructor and getters and setters. Boxed types let each field
 * be null, and BaseVipCardMemberDao writes a null field as SQL NULL and reads NULL back as null.
 * moloKey is the primary key, and BaseVipCardMemberDao returns it as the entity's identity.
 */
package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_VIP_CARD_MEMBER".
 */
public class BaseVipCardMember {

    /**
     * Primary key, stored in a TEXT NOT NULL column, so it must be set before the entity is
     * inserted.
     */
    private String moloKey;
    private Integer serviceID;
    private Long icon;
    private String name;
    private String phone;
    private String email;
    private Long addTime;
    private Integer state;
    /**
     * Stored as INTEGER 1 or 0 by the DAO; null stays NULL rather than being treated as false.
     */
    private Boolean isNew;
    private Integer point;
    private Long moloid;
    private String qrcode;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseVipCardMember() {
    }

    /**
     * Leaves every field but the key null; inserting this object writes NULL to the other eleven
     * columns.
     */
    public BaseVipCardMember(String moloKey) {
        this.moloKey = moloKey;
    }

    /**
     * BaseVipCardMemberDao.readEntity calls this constructor positionally in column order, so
     * reordering these parameters would silently put cursor values into the wrong fields.
     */
    public BaseVipCardMember(String moloKey, Integer serviceID, Long icon, String name, String phone, String email, Long addTime, Integer state, Boolean isNew, Integer point, Long moloid, String qrcode) {
        this.moloKey = moloKey;
        this.serviceID = serviceID;
        this.icon = icon;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.addTime = addTime;
        this.state = state;
        this.isNew = isNew;
        this.point = point;
        this.moloid = moloid;
        this.qrcode = qrcode;
    }

    public String getMoloKey() {
        return moloKey;
    }

    public void setMoloKey(String moloKey) {
        this.moloKey = moloKey;
    }

    public Integer getServiceID() {
        return serviceID;
    }

    public void setServiceID(Integer serviceID) {
        this.serviceID = serviceID;
    }

    public Long getIcon() {
        return icon;
    }

    public void setIcon(Long icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Long getMoloid() {
        return moloid;
    }

    public void setMoloid(Long moloid) {
        this.moloid = moloid;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
