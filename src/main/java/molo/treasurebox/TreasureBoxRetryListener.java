/*
 * Retry button handler for the treasure box screen. With a network, it starts loading and asks
 * SessionCache for the page URL again. Offline, it keeps the error bar visible and shows a short
 * disconnect toast.
 */
package molo.treasurebox;

import android.view.View;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.treasurebox.SessionCache;

import molo.Data.Extra.AppHelper;
import molo.molo.R;
import molo.resources.AppUtils;

final class TreasureBoxRetryListener implements View.OnClickListener {
    final TreasureBoxActivity activity;
    TreasureBoxRetryListener(TreasureBoxActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(final View view) {
        if (AppHelper.isNetworkAvailable(activity.self)) {
            activity.startLoading();
            SessionCache.requestUrl();
        } else {
            activity.errorLayout.setVisibility(View.VISIBLE);
            Toast.makeText(activity.self, AppUtils.getStringById(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
        }
    }
}
