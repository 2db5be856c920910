/*
 * Ends a pull-to-refresh started by ListRefreshListener: rebuilds the list from the stored cards,
 * then turns the spinner off.
 */
package molo.main.membershipcard.panel;

final class RefreshStopRunnable implements Runnable {
    final ListRefreshListener refreshListener;

    RefreshStopRunnable(ListRefreshListener listview) {
        refreshListener = listview;
    }

    public final void run() {
        refreshListener.panel.updateList();
        refreshListener.panel.layoutSwipe.setRefreshing(false);
    }
}
