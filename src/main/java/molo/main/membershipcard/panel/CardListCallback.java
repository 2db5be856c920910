/*
 * Receives the result of a card-list request from MembershipCardListPanel.requestCardList. On
 * success it refreshes the list and title on the UI thread. On failure it hides loading and
 * requests once more.
 */
package molo.main.membershipcard.panel;

import android.util.Log;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class CardListCallback implements ActionCallback {
	final MembershipCardListPanel panel;
	/**
	 * Static, so it is shared by every CardListCallback. After one failure a retry is sent, and a
	 * second failure stops there until some later onDone clears the flag.
	 */
	private static boolean retried;

	CardListCallback(MembershipCardListPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onDone() {
		Log.i("GON", (new StringBuilder()).append(getClass().getName())
				.append(":onGetCardListDone").toString());
		retried = false;
		// The list and title update is posted to the UI thread because this callback may arrive on
		// another thread.
		panel.activity.runOnUiThread(new TitleUpdateRunnable(this));
		panel.activity.hideLoading();
	}

	@Override
	public void onText(String s) {

	}

	@Override
	public final void onIndex(int response) {
		Log.i("GON", (new StringBuilder()).append(getClass().getName())
				.append(":onGetCardListError").toString());
		panel.activity.hideLoading();
		if (!retried) {
			retried = true;
			panel.requestCardList();
		}
	}
}
