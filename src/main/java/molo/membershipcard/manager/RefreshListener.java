/*
 * Answers a pull-to-refresh on the block list by keeping the spinner on and posting a
 * RefreshRunnable one second later.
 */
package molo.membershipcard.manager;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BlockListController controller;

    RefreshListener(BlockListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onRefresh() {
        this.controller.swipeLayout.setRefreshing(true);
        // A no-argument Handler posts to the calling thread's looper, here the UI thread that
        // delivered onRefresh.
        new Handler().postDelayed(new RefreshRunnable(this), 1000L);
    }
}
