/*
 * Orders point items by availability alone, for the sort in the adapter's setItems.
 */
package molo.membershipcard.membershippoint;

import java.util.Comparator;

// Puts available items before expired ones.
final class ExpiredFirstComparator implements Comparator {

    final PointDeductionAdapter2 adapter;

    ExpiredFirstComparator(PointDeductionAdapter2 pointdeductionadapter) {
        adapter = pointdeductionadapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        MoCardPointItem moCardPointItem1 = (MoCardPointItem)o1;
        MoCardPointItem moCardPointItem2 = (MoCardPointItem)o2;
        // Items with equal availability compare as 0, and since Collections.sort is stable they
        // keep the reversed order setItems gave them; a null isAvailable result throws on
        // unboxing.
        if (moCardPointItem1.isAvailable().booleanValue() && !moCardPointItem2.isAvailable().booleanValue()) {
            return -1;
        }
        return !moCardPointItem1.isAvailable().booleanValue() && moCardPointItem2.isAvailable().booleanValue() ? 1 : 0;
    }
}
