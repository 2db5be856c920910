/*
 * Swaps both content panels for the error panel. Tab bars and buttons stay as they were, and a
 * later refreshCard with network shows the content panels again.
 */
package molo.main.membershipcard;

import android.view.View;

final class ShowErrorViewRunnable implements Runnable {
	final MembershipCardFragment fragment;

	ShowErrorViewRunnable(final MembershipCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.activityNewsPanel.setVisibility(View.GONE);
		fragment.cardListPanel.setVisibility(View.GONE);
		fragment.errorPanel.setVisibility(View.VISIBLE);
	}
}
