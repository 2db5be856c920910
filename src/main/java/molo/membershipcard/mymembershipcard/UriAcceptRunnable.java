/*
 * Answers the page's URI request by calling response_Uri with the index as a quoted string and 1;
 * for example, index 3 gives response_Uri('3',1).
 */
package molo.membershipcard.mymembershipcard;

final class UriAcceptRunnable implements Runnable {
	final ActivityNewsManagement_Panel activity;
	final int index;
	
	UriAcceptRunnable(ActivityNewsManagement_Panel activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void run() {
		activity.wv_ActivityNews.loadUrl("javascript:response_Uri('" + index + "',1)");
	}

}
