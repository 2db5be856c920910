/*
 * Counterpart of UriResponseFalseRunnable: reports status 1 for the given index to the page's
 * response_Uri callback, with the index quoted.
 */
package molo.membershipcard.mymembershipcard;

final class UriResponseTrueRunnable implements Runnable {

	final AddNewActivityNewsActivity activity;
	final int index;

	UriResponseTrueRunnable(final AddNewActivityNewsActivity contextIn,
			final int indexIn) {
		activity = contextIn;
		index = indexIn;
	}

	@Override
	public final void run() {
		activity.wv_Explorer.loadUrl("javascript:response_Uri('" + index
				+ "',1)");
	}

}
