/*
 * Runs one second after a pull on the suspended panel. It reloads the list, which also clears the
 * selection, and only then hides the swipe spinner.
 */
package molo.membershipcard.manager;

/**
 * 重整結束
 */
final class RefreshDoneRunnable implements Runnable {
	final DisqualifiedRefreshListener listener;

	RefreshDoneRunnable(DisqualifiedRefreshListener swiperefresh) {
		listener = swiperefresh;
	}

	@Override
	public void run() {
		listener.controller.reloadList();
		listener.controller.swipeLayout.setRefreshing(false);
	}
}
