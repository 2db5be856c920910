/*
 * Yes button of the confirmation popup. It runs the page's yes-callback as javascript:name(),
 * resets the title panel to state 0 and closes the shared dialog.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class ConfirmYesListener implements View.OnClickListener {
	final ConfirmDialogRunnable parent;
	
	ConfirmYesListener(ConfirmDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View view) {
		parent.activity.wv_ActivityNews.loadUrl("javascript:"
				+ parent.m_YesFunction + "()");
		parent.activity.titlePanelStates(0);
		parent.activity.m_openDialog.dismiss();
	}

}
