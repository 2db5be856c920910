/*
 * Refresh listener that the pending panel registers on its swipe layout. onRefresh has an empty
 * body, so a pull does no work here.
 */
package molo.membershipcard.manager;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 待驗明刷新監視器
 */
final class PendingRefreshListener implements
		SwipeRefreshLayout.OnRefreshListener {
	final PendingCardController controller;

	PendingRefreshListener(PendingCardController pendingcardcontroller) {
		controller = pendingcardcontroller;
	}

	@Override
	public void onRefresh() {
	}
}
