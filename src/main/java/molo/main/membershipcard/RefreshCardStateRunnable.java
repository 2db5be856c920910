/*
 * Reads whether the file module has a pending invite and passes that flag to the main activity's
 * membership notification. refreshCardState posts it with runOnUiThread.
 */
package molo.main.membershipcard;

import molo.molo.OfflineService;

final class RefreshCardStateRunnable implements Runnable {
	final MembershipCardFragment fragment;

	RefreshCardStateRunnable(final MembershipCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		boolean enabled = OfflineService.serviceLocator.getPlatformHub().getFileModule().hasPendingInvite();
		fragment.activity.setMembershipNotification(enabled);
	}
}
