/*
 * No button of the load-active prompt built in WebViewLoadListener; it only closes the shared
 * dialog.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
	final WebViewLoadListener parent;
	
	DismissDialogListener2(WebViewLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View view) {
		parent.activity.m_openDialog.dismiss();
	}

}
