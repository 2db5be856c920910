/*
 * Shows or hides the search panel, title panel and publish-news layout together. View.VISIBLE
 * shows all three.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class SearchPanelVisibilityRunnable implements Runnable {
	final ActivityNewsManagement_Panel activity;
	final int visibility;
	
	SearchPanelVisibilityRunnable(ActivityNewsManagement_Panel activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public final void run() {
		if (visibility == View.VISIBLE) {
			activity.m_flSearchPanel.setVisibility(View.VISIBLE);
			activity.activity.titlePanel.setVisibility(View.VISIBLE);
			activity.activity.publishNewsLayout.setVisibility(View.VISIBLE);
		} else {
			activity.m_flSearchPanel.setVisibility(View.GONE);
			activity.activity.titlePanel.setVisibility(View.GONE);
			activity.activity.publishNewsLayout.setVisibility(View.GONE);
		}
	}

}
