/*
 * Reports status 0 for the given index to the page's response_Uri callback, passing the index as a
 * quoted string.
 */
package molo.membershipcard.mymembershipcard;

final class UriResponseFalseRunnable implements Runnable {

	final AddNewActivityNewsActivity activity;
	final int index;

	UriResponseFalseRunnable(final AddNewActivityNewsActivity contextIn,
			final int indexIn) {
		activity = contextIn;
		index = indexIn;
	}

	@Override
	public final void run() {
		activity.wv_Explorer.loadUrl("javascript:response_Uri('" + index
				+ "',0)");
	}

}
