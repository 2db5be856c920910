/*
 * Handles a tap on the my-card tab. When MembershipCardFacade reports a card, it shows loading and
 * requests the card data through MyMembershipCardCallback, which hides loading again. Otherwise it
 * shows a not-initialised toast.
 */
package molo.main.membershipcard;

import android.view.View;

import gs.molo.moloapp.membercard.MembershipCardFacade;
import molo.molo.R;
import molo.resources.AppUtils;

final class MyCardClickListener implements View.OnClickListener {
	final MembershipCardFragment fragment;

	MyCardClickListener(final MembershipCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		if (MembershipCardFragment.isCardReady()) {
			fragment.activity.showLoading();
			MembershipCardFacade.addCardListener(new MyMembershipCardCallback(fragment));
			fragment.updateNewBadge();
		} else {
			fragment.activity.showToast(AppUtils.getStringById(R.string.mocard_card_noinit));
		}
	}
}
