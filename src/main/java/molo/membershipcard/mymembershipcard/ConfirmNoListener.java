/*
 * No button of the confirmation popup. It runs the page's no-callback as javascript:name() when
 * one was given, then closes the shared dialog.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class ConfirmNoListener implements View.OnClickListener {
	final ConfirmDialogRunnable parent;
	
	ConfirmNoListener(ConfirmDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View view) {
		if (parent.m_NoFunction != null)
			parent.activity.wv_ActivityNews.loadUrl("javascript:"
					+ parent.m_NoFunction + "()");
		parent.activity.m_openDialog.dismiss();
	}

}
