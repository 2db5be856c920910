/*
 * Opens the point exchange activity from the membership card screen and then refreshes the
 * new-invite badge.
 */
package molo.main.membershipcard;

import android.content.Intent;
import android.view.View;

import molo.membershipcard.membershippoint.MoCardPointExchangeActivity;

final class ExchangeClickListener implements View.OnClickListener {
	final MembershipCardFragment fragment;

	ExchangeClickListener(final MembershipCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.activity, MoCardPointExchangeActivity.class);
		fragment.activity.startActivity(intent);
		// The badge update is posted to the UI thread, so it runs after this click handler
		// returns.
		fragment.updateNewBadge();
	}
}
