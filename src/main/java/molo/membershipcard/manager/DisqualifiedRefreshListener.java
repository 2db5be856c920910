/*
 * Answers a pull-to-refresh on the suspended panel. It keeps the spinner showing and posts
 * RefreshDoneRunnable one second later on a Handler bound to the calling thread's looper; that
 * runnable reloads the list and hides the spinner.
 */
package molo.membershipcard.manager;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 停權清單刷新監視器
 */
final class DisqualifiedRefreshListener implements
		SwipeRefreshLayout.OnRefreshListener {
	final DisqualifiedCardController controller;

	DisqualifiedRefreshListener(DisqualifiedCardController controller) {
		this.controller = controller;
	}

	@Override
	public void onRefresh() {
		controller.swipeLayout.setRefreshing(true);
		(new Handler()).postDelayed(new RefreshDoneRunnable(this), 1000L);
	}
}
