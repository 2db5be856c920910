/*
 * Runs on the UI thread after card initialisation succeeds and reloads the news panel of the
 * fragment that made the request.
 */
package molo.main.membershipcard;

import android.util.Log;

final class NewsRefreshRunnable implements Runnable {
	final CardStatusCallback callback;

	NewsRefreshRunnable(final CardStatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Log.i("TESTER", this.getClass().getName() + ":初始完畢，刷news");
		callback.fragment.newsPanel.reload();
	}
}
