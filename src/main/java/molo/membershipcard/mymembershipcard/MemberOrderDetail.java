/*
 * Holds one consumption record shown by ConsumeHistoryAdapter; toString, which the adapter logs,
 * formats label, price, date and count and needs date to be non-null.
 */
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

    public String toString() {
        return String.format("MemberOrderDetail:%s,price:%d,date:%s,count:%d", this.label, this.price, this.date.toString(), this.count);
    }
}
