/*
 * Runs on the UI thread when a list arrives: hides the loading dialog, gives the items to the
 * adapter and records their count as the delete label's total.
 */
package molo.membershipcard.membershippoint;

import java.util.List;

final class ListUpdateTask implements Runnable {

    final PointListCallback callback;
    final List items;

    ListUpdateTask(PointListCallback pointlistcallback, List list) {
        callback = pointlistcallback;
        items = list;
    }

    @Override
    public void run() {
        callback.fragment.activity2.dismissLoadingDialog();
        callback.fragment.adapter.setItems(items);
        callback.fragment.totalCount = items.size();
    }
}
