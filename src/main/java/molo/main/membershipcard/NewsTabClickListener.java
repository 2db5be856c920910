/*
 * Switches the membership card screen to the news tab when its button is tapped, then refreshes
 * the new-invite badge.
 */
package molo.main.membershipcard;

import android.view.View;

final class NewsTabClickListener implements View.OnClickListener {
	final MembershipCardFragment fragment;

	NewsTabClickListener(final MembershipCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		fragment.showNewsTab();
		fragment.updateNewBadge();
	}
}
