/*
 * Loads the stored data through the activity's web manager and hands it to the page's
 * response_LoadActive callback.
 */
package molo.membershipcard.mymembershipcard;

final class LoadActiveRunnable implements Runnable {

	final AddNewActivityNewsActivity activity;

	LoadActiveRunnable(final AddNewActivityNewsActivity contextIn) {
		activity = contextIn;
	}

	@Override
	public final void run() {
		final String activeString = activity.m_webManager.loadActive();
		int success;
		// An empty string gives status 0 and anything else gives 1. The text itself goes into the
		// call unquoted, as script.
		if (!activeString.equals("")) {
			success = 1;
		} else {
			success = 0;
		}
		activity.wv_Explorer.loadUrl("javascript:response_LoadActive("
				+ success + ", '', " + activeString + ")");
	}

}
