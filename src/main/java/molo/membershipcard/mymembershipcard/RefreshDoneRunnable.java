/*
 * Ends a pull-to-refresh by rebuilding the presenter's current tab, which also clears the
 * selection, and then stopping the swipe spinner.
 */
package molo.membershipcard.mymembershipcard;

final class RefreshDoneRunnable implements Runnable {
    final RefreshListener listener;

    RefreshDoneRunnable(RefreshListener listener2) {
        this.listener = listener2;
    }

    @Override
    public final void run() {
        listener.presenter.refreshView();
        listener.presenter.swipeLayout.setRefreshing(false);
    }
}
