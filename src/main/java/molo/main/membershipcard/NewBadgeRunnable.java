/*
 * Shows the card list tab's new badge when the file module reports a new invite and hides it
 * otherwise. It changes a view, so callers post it with runOnUiThread.
 */
package molo.main.membershipcard;

import android.view.View;

import molo.molo.OfflineService;

final class NewBadgeRunnable implements Runnable {
	final MembershipCardFragment fragment;

	NewBadgeRunnable(final MembershipCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (OfflineService.serviceLocator.getPlatformHub().getFileModule().hasNewInvite()) {
			fragment.newBadge.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the badge's space in the layout, unlike GONE.
			fragment.newBadge.setVisibility(View.INVISIBLE);
		}
	}
}
