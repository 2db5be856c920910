package molo.membershipcard.mymembershipcard;

import java.util.Date;

final class MemberOrderDetail {
    String label;
    long price;
    Date date;
    int count;
    final ConsumeHistoryAdapter adapter;

    MemberOrderDetail(ConsumeHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Needs a non-null date; toString on a null date throws.
     */
    public String toString() {
        return String.format("MemberOrderDetail:" + this.label + ",price:" + this.price + ",date:" + this.date.toString() + ",count:" + this.count);
    }
}
