/*
 * Switches the membership card screen to the card list tab when its button is tapped, then
 * refreshes the new-invite badge.
 */
package molo.main.membershipcard;

import android.view.View;

final class CardListTabClickListener implements View.OnClickListener {
	final MembershipCardFragment fragment;

	CardListTabClickListener(final MembershipCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		fragment.showCardListTab();
		fragment.updateNewBadge();
	}
}
