/*
 * Handles the card list's pull-to-refresh. It keeps the spinner on, and after 1000 ms
 * RefreshStopRunnable rebuilds the list from the stored cards and stops the spinner.
 */
package molo.main.membershipcard.panel;

import android.os.Handler;

final class ListRefreshListener
        implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final MembershipCardListPanel panel;

    ListRefreshListener(MembershipCardListPanel panel1) {
        panel = panel1;
    }

    public final void onRefresh() {
        panel.layoutSwipe.setRefreshing(true);
        (new Handler()).postDelayed(new RefreshStopRunnable(this), 1000L);
    }
}
