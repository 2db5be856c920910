/*
 * Receives the outcome of the card online/offline request started by the toggle button. An error
 * code shows the matching toast, a text error shows a retry toast, and a value posts a status
 * toast to the UI thread. Every path ends by stopping the loading indicator; on the value path the
 * posted runnable does this.
 */
package molo.membershipcard.mymembershipcard;

import android.util.Log;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.R;
import molo.resources.AppUtils;

final class CardIssueCallback implements DataCallback {
	final MyMembershipCardPresenter presenter;
	
	CardIssueCallback(MyMembershipCardPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onIndex(int errorCode) {
		presenter.showErrorToast(errorCode);
        presenter.activity.stopLoading();
	}

	@Override
	public final void onValue(Object value) {
		// The value itself is ignored; the runnable rereads the card status.
		presenter.activity.runOnUiThread(new CardStatusToastRunnable(this));
	}

	@Override
	public final void onText(String errorMessage) {
        presenter.activity.showToast(AppUtils.getStringById(R.string.please_try_again));
        Log.i("TAM", "上下架伺服器回傳錯誤時，會走到這個應該是外面就沒建好卡。不應該走到這步:" + errorMessage);
        presenter.activity.stopLoading();
	}

}
