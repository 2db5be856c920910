package molo.membershipcard.membershippoint;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

/**
 * Waits for my card list, then refreshes the exchange centre's lists on the UI thread.
 */
final class ListRefreshOwner implements ActionCallback {
	final MoCardPointExchangeActivity activity;

	ListRefreshOwner(MoCardPointExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		activity.stopLoading();
		activity.runOnUiThread(new RefreshCardListTask(this));
	}

	@Override
	public final void onText(String text) {
		activity.stopLoading();
	}

	@Override
	public final void onIndex(int index) {
		activity.stopLoading();
		activity.procError(index);
	}
}
