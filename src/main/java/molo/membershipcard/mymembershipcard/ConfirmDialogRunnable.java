/*
 * Shows a yes/no confirmation asked for by the activity-news page, using the panel's shared dialog
 * as a non-cancelable popup. The two listeners it builds read the stored script function names
 * back from this runnable and call them in the web view. The no-function may be null, in which
 * case No only closes the dialog.
 */
package molo.membershipcard.mymembershipcard;

import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;

final class ConfirmDialogRunnable implements Runnable {
	final ActivityNewsManagement_Panel activity;
	final String m_NoFunction;
	final String m_YesFunction;
	final String message;

	ConfirmDialogRunnable(ActivityNewsManagement_Panel activity, String noFunction, String yesFunction, String message) {
		this.activity = activity;
		m_NoFunction = noFunction;
		m_YesFunction = yesFunction;
		this.message = message;
	}

	@Override
	public final void run() {
		ConfirmPopup confirmDialog = null;
		confirmDialog = new ConfirmPopup(activity.activity, AppUtils.getStringById(R.string.no), new ConfirmNoListener(this), 
				AppUtils.getStringById(R.string.yes), new ConfirmYesListener(this));
		confirmDialog.setMessageText(message);
		activity.m_openDialog.setContentView(confirmDialog.getPanel());
		activity.m_openDialog.setCancelable(false);
		activity.m_openDialog.show();
	}

}
