/*
 * Receives card initialisation results from MembershipCardFacade and moves each one onto the UI
 * thread. Success reloads the news, no data opens the category screen, and failure hides loading
 * and shows the error panel.
 */
package molo.main.membershipcard;

import gs.molo.moloapp.dispatch.membercard.listener.CardStateListener;

final class CardStatusCallback implements CardStateListener {
	final MembershipCardFragment fragment;

	CardStatusCallback(final MembershipCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onInitDone() {
		fragment.activity.runOnUiThread(new NewsRefreshRunnable(this));
	}

	@Override
	public final void onDataNoExist() {
		fragment.activity.runOnUiThread(new NoDataRunnable(this));
	}

	@Override
	public final void onLoadFailed() {
		fragment.activity.runOnUiThread(new ResetErrorRunnable(this));
	}
}
