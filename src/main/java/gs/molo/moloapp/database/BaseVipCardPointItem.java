package gs.molo.moloapp.database;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_VIP_CARD_POINT_ITEM".
 */
public class BaseVipCardPointItem {

    private Long itemID;
    private String name;
    private Integer point;
    private Long timeStart;
    private Long timeEnd;
    private String cardKey;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseVipCardPointItem() {
    }

    public BaseVipCardPointItem(Long itemID) {
        this.itemID = itemID;
    }

    public BaseVipCardPointItem(Long itemID, String name, Integer point, Long timeStart, Long timeEnd, String cardKey) {
        this.itemID = itemID;
        this.name = name;
        this.point = point;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.cardKey = cardKey;
    }

    public Long getItemID() {
        return itemID;
    }

    public void setItemID(Long itemID) {
        this.itemID = itemID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Long getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(Long timeStart) {
        this.timeStart = timeStart;
    }

    public Long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getCardKey() {
        return cardKey;
    }

    public void setCardKey(String cardKey) {
        this.cardKey = cardKey;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
