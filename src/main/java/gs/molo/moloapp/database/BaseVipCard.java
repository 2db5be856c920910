/*
 * Holds one BASE_VIP_CARD row as nineteen fields with getters and setters and no other logic.
 * Every field is a boxed type, so each can be null, and the no-argument constructor leaves all of
 * them null. The full constructor takes its values in field order, so callers passing positional
 * arguments must keep that order.
 */
package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_VIP_CARD".
 */
public class BaseVipCard {

    /**
     * The only field the one-argument constructor sets.
     */
    private String moloKey;
    /**
     * Spelled serviceID here but serivceID in BaseUser, so code copying between the two must map
     * the names by hand.
     */
    private Integer serviceID;
    private String storeName;
    /**
     * A Long value, not image data.
     */
    private Long cardImage;
    private Long addTime;
    private Integer sort;
    /**
     * An Integer here, while BaseUser keeps isFavorite as a boolean, so values need converting
     * between the two.
     */
    private Integer isFavorite;
    private Integer activity;
    private Integer state;
    private Integer point;
    /**
     * A Long that may be null, unlike the primitive moloid key of BaseUser.
     */
    private Long moloid;
    private String name;
    private String qrcode;
    private String intro;
    private String url;
    private String addr;
    private Integer showOrder;
    private String phone;
    /**
     * A Boolean, so it has three states: true, false, and null when unset.
     */
    private Boolean isNew;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseVipCard() {
    }

    /**
     * Every field besides moloKey stays null.
     */
    public BaseVipCard(String moloKey) {
        this.moloKey = moloKey;
    }

    public BaseVipCard(String moloKey, Integer serviceID, String storeName, Long cardImage, Long addTime, Integer sort, Integer isFavorite, Integer activity, Integer state, Integer point, Long moloid, String name, String qrcode, String intro, String url, String addr, Integer showOrder, String phone, Boolean isNew) {
        this.moloKey = moloKey;
        this.serviceID = serviceID;
        this.storeName = storeName;
        this.cardImage = cardImage;
        this.addTime = addTime;
        this.sort = sort;
        this.isFavorite = isFavorite;
        this.activity = activity;
        this.state = state;
        this.point = point;
        this.moloid = moloid;
        this.name = name;
        this.qrcode = qrcode;
        this.intro = intro;
        this.url = url;
        this.addr = addr;
        this.showOrder = showOrder;
        this.phone = phone;
        this.isNew = isNew;
    }

    public String getMoloKey() {
        return moloKey;
    }

    public void setMoloKey(String moloKey) {
        this.moloKey = moloKey;
    }

    /**
     * Getters return the boxed value as stored; assigning a null result to an int, long or boolean
     * unboxes it and throws NullPointerException.
     */
    public Integer getServiceID() {
        return serviceID;
    }

    public void setServiceID(Integer serviceID) {
        this.serviceID = serviceID;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Long getCardImage() {
        return cardImage;
    }

    public void setCardImage(Long cardImage) {
        this.cardImage = cardImage;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Integer isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Integer getActivity() {
        return activity;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns null, not false, until isNew has been set.
     */
    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
