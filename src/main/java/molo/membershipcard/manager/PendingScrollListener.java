/*
 * Scroll listener set on the pending ListView. Both callbacks have empty bodies, so scrolling
 * changes no controller state.
 */
package molo.membershipcard.manager;

import android.widget.AbsListView;

/**
 * 待驗明清單捲動監視器
 */
final class PendingScrollListener implements AbsListView.OnScrollListener {
	final PendingCardController controller;

	PendingScrollListener(PendingCardController pendingcardcontroller) {
		controller = pendingcardcontroller;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView absListView, int startVisibal,
			int totalVisible, int total) {
	}
}
