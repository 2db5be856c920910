/*
 * Runs after the refresh delay: it reloads the block list and then turns the spinner off.
 */
package molo.membershipcard.manager;

final class RefreshRunnable implements Runnable {

    final RefreshListener listener;

    RefreshRunnable(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.controller.reloadList();
        this.listener.controller.swipeLayout.setRefreshing(false);
    }
}
