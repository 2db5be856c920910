/*
 * Handles the no-card case on the UI thread by opening the membership category screen on the main
 * activity, then hiding the loading view that refreshCard showed.
 */
package molo.main.membershipcard;

import android.util.Log;

final class NoDataRunnable implements Runnable {
	final CardStatusCallback callback;

	NoDataRunnable(final CardStatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Log.i("TESTER", this.getClass().getName() + ":onDataNoExist，彈訂閱窗");
		callback.fragment.activity.openMembershipCategory();
		callback.fragment.activity.hideLoading();
	}
}
