/*
 * Retry button handler that reruns refreshCard, which checks the network again and then either
 * reloads or shows the error panel again.
 */
package molo.main.membershipcard;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final MembershipCardFragment fragment;

	RetryClickListener(final MembershipCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		fragment.refreshCard();
	}
}
