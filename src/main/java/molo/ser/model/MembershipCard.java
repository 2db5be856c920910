/*
 * Extends the stored VIP card with two sets of status codes, a copy constructor, a null-safe new
 * flag, a 48-hour reapply check and a debug string.
 */
package molo.ser.model;

import gs.molo.moloapp.database.BaseVipCard;

import molo.ui.MoloUtils;

public class MembershipCard extends BaseVipCard {

    /**
     * Card state codes run from 1 to 10, while the TYPE_MYMEMBERSHIPCARD codes below run from 0 to
     * 8. The ranges overlap, so a value only has meaning against the set it came from.
     */
    public static final int TYPE_CARD_AGREE = 1;
    public static final int TYPE_CARD_NOTAGREE = 2;
    public static final int TYPE_CARD_APPLYING = 3;
    public static final int TYPE_CARD_INVITED = 4;
    public static final int TYPE_CARD_BLOCK = 5;
    public static final int TYPE_CARD_MEMDEL = 6;
    public static final int TYPE_CARD_STOREDEL = 7;
    public static final int TYPE_CARD_SUSPENSIONRIGHT = 8;
    public static final int TYPE_CARD_REAPPLYING = 9;
    public static final int TYPE_CARD_REINVIT = 10;

    public static final int TYPE_MYMEMBERSHIPCARD_NOTEXIST = 0;
    public static final int TYPE_MYMEMBERSHIPCARD_OFFLINE = 1;
    public static final int TYPE_MYMEMBERSHIPCARD_ONLINE = 2;
    public static final int TYPE_MYMEMBERSHIPCARD_NOTAGREE = 3;
    public static final int TYPE_MYMEMBERSHIPCARD_APPLYING = 4;
    public static final int TYPE_MYMEMBERSHIPCARD_NOTRESPONSE = 5;
    public static final int TYPE_MYMEMBERSHIPCARD_INVITED = 6;
    public static final int TYPE_MYMEMBERSHIPCARD_SUSPENSIONRIGHT = 7;
    public static final int TYPE_MYMEMBERSHIPCARD_CANCELED = 8;

    public MembershipCard() {
    }

    /**
     * Builds a copy field by field from the given card's getters, so the source must be non-null.
     */
    public MembershipCard(BaseVipCard storeCard) {
        setMoloKey(storeCard.getMoloKey());
        setServiceID(storeCard.getServiceID());
        setStoreName(storeCard.getStoreName());
        setCardImage(storeCard.getCardImage());
        setAddTime(storeCard.getAddTime());
        setSort(storeCard.getSort());
        setIsFavorite(storeCard.getIsFavorite());
        setActivity(storeCard.getActivity());
        setState(storeCard.getState());
        setPoint(storeCard.getPoint());
        setMoloid(storeCard.getMoloid());
        setName(storeCard.getName());
        setQrcode(storeCard.getQrcode());
        setIntro(storeCard.getIntro());
        setUrl(storeCard.getUrl());
        setAddr(storeCard.getAddr());
        setAddTime(storeCard.getAddTime());
        setShowOrder(storeCard.getShowOrder());
        setPhone(storeCard.getPhone());
        setIsNew(storeCard.getIsNew());
    }


    @Override
    public Boolean getIsNew() {
        // A null stored flag reads as false, so callers can unbox the result without a null check.
        return super.getIsNew() != null && super.getIsNew();
    }

    public boolean isCanReApply() {
        // The add time is passed through MoloUtils.fileTimeToMillis before it is compared with the
        // current time. A null add time makes longValue throw.
        long dval = System.currentTimeMillis() - MoloUtils.fileTimeToMillis(getAddTime().longValue());
        // 1000 * 60 * 60 * 48 is 172,800,000 ms. Reapplying is allowed only strictly after 48
        // hours, so at exactly 48 hours the result is still false.
        return dval > 1000 * 60 * 60 * 48;
    }

    @Override
    public String toString() {
        String ret = "MembershipCardObj:,";
        ret += "\nMoloKey:" + getMoloKey();
        ret += ",\nCardImage:" + getCardImage();
        ret += ",\nname:" + getName();
        ret += ",\nStoreName:" + getStoreName();
        ret += ",\nActivity:" + getActivity();
        ret += ",\nState:" + getState();
        ret += ",\ngetIsNew:" + getIsNew();
        return ret;
    }

    @Override
    @Deprecated
    public String getName() {
        return super.getName();
    }
}
