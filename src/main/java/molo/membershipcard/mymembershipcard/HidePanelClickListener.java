/*
 * Click handler that hides the member info panel with INVISIBLE, so the panel keeps its layout
 * space; ShowPanelClickListener makes it visible again.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class HidePanelClickListener implements View.OnClickListener {
    final MemberInfoActivity activity;

    HidePanelClickListener(MemberInfoActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        this.activity.infoPanel.setVisibility(View.INVISIBLE);
    }
}
