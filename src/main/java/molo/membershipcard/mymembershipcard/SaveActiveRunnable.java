/*
 * Saves through the activity's web manager with the given url. It then reports the outcome to the
 * page's response_SaveActive callback as 1 for success or 0 for failure.
 */
package molo.membershipcard.mymembershipcard;

final class SaveActiveRunnable implements Runnable {

	final String url;
	final AddNewActivityNewsActivity activity;

	SaveActiveRunnable(final AddNewActivityNewsActivity contextIn,
			final String urlIn) {
		activity = contextIn;
		url = urlIn;
	}

	@Override
	public final void run() {
		int status;
		if (activity.m_webManager.saveActive(url)) {
			status = 1;
		} else {
			status = 0;
		}
		activity.wv_Explorer.loadUrl("javascript:response_SaveActive(" + status
				+ ", '')");
	}
}
