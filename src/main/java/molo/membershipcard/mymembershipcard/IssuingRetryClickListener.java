/*
 * Retry handler for the issuing screen. When the click comes from btn_Retry and the activity's url
 * is not empty, it hides the failure hint and reloads the web view.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import molo.molo.R;

final class IssuingRetryClickListener implements View.OnClickListener {
    final IssuingActivity activity;

    IssuingRetryClickListener(IssuingActivity activity)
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
                    this.activity.failHint.setVisibility(View.GONE);
                    this.activity.webView.reload();
                }
                break;
        }
    }
}
