/*
 * Holds a copy of a VIP card member, built by copying twelve fields through the base setters. It
 * also gives a short debug string of name, key and state.
 */
package molo.ser.model;

import gs.molo.moloapp.database.BaseVipCardMember;

public final class VipCardMemberCopy extends BaseVipCardMember {

    public VipCardMemberCopy() {
    }

    /**
     * Copies only the listed fields; any other BaseVipCardMember field keeps what the no-argument
     * base constructor gives.
     */
    public VipCardMemberCopy(BaseVipCardMember card) {
        super.setMoloKey(card.getMoloKey());
        super.setServiceID(card.getServiceID());
        super.setIcon(card.getIcon());
        super.setName(card.getName());
        super.setPhone(card.getPhone());
        super.setEmail(card.getEmail());
        super.setAddTime(card.getAddTime());
        super.setState(card.getState());
        super.setIsNew(card.getIsNew());
        super.setPoint(card.getPoint());
        super.setMoloid(card.getMoloid());
        super.setQrcode(card.getQrcode());
    }

    @Override
    public final String toString() {
        String ret = "MemberObj:";
        ret += "\nname=" + getName();
        ret += "\n,MoloKey=" + getMoloKey();
        ret += "\n,State=" + getState();
        return ret;
    }
}
