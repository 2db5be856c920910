/*
 * Replaces the adapter's items with the loaded list, drops any selection and filters with an empty
 * string. Since every name contains the empty string, all items show and the list redraws.
 */
package molo.membershipcard.membershippoint;

import java.util.List;

final class LoadListRunnable implements Runnable {
    final ExchangeLoadCallback callback;
    final List list;

    LoadListRunnable(ExchangeLoadCallback callback1, List list1) {
        callback = callback1;
        list = list1;
    }

    @Override
    public final void run() {
        PointDeductionAdapter adapter = callback.activity.adapter;
        List newItems = list;
        adapter.items.clear();
        adapter.items.addAll(newItems);
        adapter.selectedItems.clear();
        adapter.filter("");
    }
}
