/*
 * Error-retry callback for the card edit screen; when invoked it only makes the activity's
 * connection-failure hint visible, and reloading is left to RetryClickListener.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import molo.webview.ErrorRetryListener;

final class ConnectFailCallback implements ErrorRetryListener
{
    final EditMyMembershipCardActivity activity;

    ConnectFailCallback(EditMyMembershipCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void retry()
    {
        this.activity.ll_ConnetFailHint.setVisibility(View.VISIBLE);
    }
}
