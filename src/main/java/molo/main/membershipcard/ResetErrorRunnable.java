/*
 * Handles failed card loading on the UI thread by hiding loading and then showing the error panel
 * with its retry button.
 */
package molo.main.membershipcard;

final class ResetErrorRunnable implements Runnable {
	final CardStatusCallback callback;

	ResetErrorRunnable(final CardStatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.fragment.activity.hideLoading();
		callback.fragment.showErrorPanel();
	}
}
