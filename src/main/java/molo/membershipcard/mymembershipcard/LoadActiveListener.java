/*
 * Yes button of the load-active prompt. It starts loadActive on the add-news activity, then closes
 * the shared dialog.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class LoadActiveListener implements View.OnClickListener {
	final WebViewLoadListener parent;
	
	LoadActiveListener(WebViewLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View view) {
		parent.activity.loadActive();
		parent.activity.m_openDialog.dismiss();
	}

}
