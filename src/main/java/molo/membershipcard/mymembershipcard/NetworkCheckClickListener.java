/*
 * Retry button of the add-news screen. Without a network it shows the connection-failure hint and
 * a disconnect toast. Otherwise it loads the web manager's URL, hides the hint and starts the
 * loading indicator, which WebViewLoadListener later stops.
 */
package molo.membershipcard.mymembershipcard;

import android.content.Context;
import android.view.View;

import molo.Data.Extra.AppHelper;
import molo.molo.R;

final class NetworkCheckClickListener implements View.OnClickListener {
	final AddNewActivityNewsActivity activity;
	
	NetworkCheckClickListener(AddNewActivityNewsActivity addNewActivityNewsActivity) {
		this.activity = addNewActivityNewsActivity;
	}

	@Override
	public final void onClick(View view) {
		if (!AppHelper.isNetworkAvailable((Context) activity.activity)) {
			activity.ll_ConnetFailHint.setVisibility(View.VISIBLE);
			activity.activity.showToast(R.string.hint_Disconnect);
		} else {
			activity.url = activity.m_webManager.getUrl();
			// An empty URL leaves the screen unchanged, hint included.
			if (!activity.url.equals("")) {
				activity.wv_Explorer.loadUrl(activity.url);
				activity.ll_ConnetFailHint.setVisibility(View.GONE);
				activity.activity.startLoading();
			}
		}
	}

}
