/*
 * Calls doBack() in the single web view screen's page; unlike the news variant, it leaves the
 * title panel alone.
 */
package molo.membershipcard.mymembershipcard;

final class WebViewBackRunnable implements Runnable {
	final SimgleWebViewActivity activity;
	
	WebViewBackRunnable(SimgleWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.wv_Explorer.loadUrl("javascript:doBack()");
	}

}
