/*
 * Runs on the UI thread after a successful online/offline switch. It toasts disable-success when
 * the card status is 1 and enable-success otherwise, then redraws the buttons and stops the
 * loading indicator.
 */
package molo.membershipcard.mymembershipcard;

import molo.molo.R;
import molo.resources.AppUtils;

final class CardStatusToastRunnable implements Runnable {
	final CardIssueCallback callback;
	
	CardStatusToastRunnable(CardIssueCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if(callback.presenter.cardManager.getTransferHelper().getCardStatus() == 1)
            callback.presenter.activity.showToast(AppUtils.getStringById(R.string.string_btn_disableSuccess));
        else
            callback.presenter.activity.showToast(AppUtils.getStringById(R.string.string_btn_enableSuccess));
        
        
        callback.presenter.refreshButtons();
        callback.presenter.activity.stopLoading();
	}

}
