/*
 * On a pull it keeps the swipe spinner on, and one second later posts RefreshDoneRunnable to
 * reload the tab and stop it.
 */
package molo.membershipcard.mymembershipcard;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {
  final MemberManagementPresenter presenter;

  RefreshListener(MemberManagementPresenter presenter2) {
    this.presenter = presenter2;
  }

  @Override
  public final void onRefresh() {
    this.presenter.swipeLayout.setRefreshing(true);
    // new Handler() binds to the calling thread's looper, so the delayed runnable runs on that
    // same thread.
    new Handler().postDelayed(new RefreshDoneRunnable(this), 1000L);
  }
}
