/*
 * Retry handler for the card edit screen. Only btn_Retry with a non-empty url hides the
 * connection-failure hint and reloads wv_Explorer; with an empty url the click does nothing.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import molo.molo.R;

final class RetryClickListener implements View.OnClickListener {
    final EditMyMembershipCardActivity activity;

    RetryClickListener(EditMyMembershipCardActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_Retry:
                if (!this.activity.url.equals(""))
                {
                    this.activity.ll_ConnetFailHint.setVisibility(View.GONE);
                    this.activity.wv_Explorer.reload();
                }
                break;
        }
    }
}
