/*
 * Handles clicks on the shake screen's cancel, connect and refresh buttons by calling into the
 * owning activity. Connect needs a network: it connects the connector if it is not already
 * connected and then runs the shake action again; offline, it shows a disconnect hint in the
 * dialog. Refresh starts loading, drops any pending refresh callback and rebuilds the selected
 * list from the activity's keys. It then asks the message sender to sync the matching contacts.
 */
package molo.shake;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

final class ShakeClickListener implements View.OnClickListener {
    final ShakeActivity activity;
    ShakeClickListener(ShakeActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        if (v.equals(activity.cancelButton)) {
            activity.onCancel();
        } else if (v.equals(activity.connectButton)) {
            if (AppHelper.isNetworkAvailable(activity.activity)) {
                if (!activity.connector.isConnected()) {
                    activity.connector.connect(true);
                }
                activity.onShake();
            } else {
                activity.dialogHelper.showMessage(activity.getString(R.string.hint_Disconnect3));
                try {
                    activity.dialog.show();
                } catch (Exception e) {
                    // ignore failures to show the dialog
                }
            }
        } else if (v.equals(activity.refreshButton)) {
            activity.startLoading();
            // Removing the posted refresh runnable stops a refresh that was already scheduled from
            // running during this new sync.
            activity.handler.removeCallbacks(activity.refreshRunnable);
            activity.resultList.clear();
            activity.selectedList.clear();
            List reqList = new ArrayList();
            for (String key : (List<String>) activity.keys) {
                activity.selectedList.add(key);
                // Each key is both marked selected and turned into a request entry through map, so
                // the two lists follow the order of keys.
                reqList.add(activity.map.get(key));
            }
            OfflineService.instance.messageSender.syncContacts(reqList);
        }
    }
}
