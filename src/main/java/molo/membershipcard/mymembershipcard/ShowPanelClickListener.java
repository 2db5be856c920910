/*
 * Click handler that makes the member info panel visible again, undoing HidePanelClickListener.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
    final MemberInfoActivity activity;

    ShowPanelClickListener(MemberInfoActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        this.activity.infoPanel.setVisibility(View.VISIBLE);
    }
}
