/*
 * Click handler that asks the single web view screen to reload; the reload work itself is done by
 * the activity.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class WebViewReloadListener implements View.OnClickListener {
	final SimgleWebViewActivity activity;
	
	WebViewReloadListener(SimgleWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.reload();
	}

}
