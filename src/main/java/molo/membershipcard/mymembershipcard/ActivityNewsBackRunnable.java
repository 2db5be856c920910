/*
 * Calls the news page's doBack() script function, then sets the owning panel's title panel back to
 * state 0.
 */
package molo.membershipcard.mymembershipcard;

final class ActivityNewsBackRunnable implements Runnable {
	final ActivityNewsManagement_Panel activity;
	
	ActivityNewsBackRunnable(ActivityNewsManagement_Panel activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.wv_ActivityNews.loadUrl("javascript:doBack()");
		activity.titlePanelStates(0);
	}

}
