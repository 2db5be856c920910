/*
 * Asks the page in the activity's web view to close itself by calling the page's closePage()
 * JavaScript function.
 */
package molo.membershipcard.mymembershipcard;

final class ClosePageRunnable implements Runnable {

	final AddNewActivityNewsActivity activity;

	ClosePageRunnable(final AddNewActivityNewsActivity contextIn) {
		activity = contextIn;
	}

	@Override
	public final void run() {
		activity.wv_Explorer.loadUrl("javascript:closePage()");
	}

}
