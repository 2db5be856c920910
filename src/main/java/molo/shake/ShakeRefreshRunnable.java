/*
 * Posted refresh step that does anything only while the activity's state equals 2. If the contact
 * database is empty, it shows the no-contact dialog. Otherwise it drops the "progress" entry,
 * clears the loading flag, resets the adapter and rebuilds the list.
 */
package molo.shake;

import molo.molo.OfflineService;
import molo.molo.R;

final class ShakeRefreshRunnable implements Runnable {
    final ShakeActivity activity;
    ShakeRefreshRunnable(ShakeActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        if (activity.state == 2) {
            if (OfflineService.getDataModel().database.size() <= 0) {
                activity.dialogHelper.setView(activity.contactView);
                activity.dialogHelper.showMessage(activity.getString(R.string.no_Contactperson));
                try {
                    activity.dialog.show();
                } catch(Exception e) {
                    // ignore failures to show the dialog
                }
            } else {
                activity.selectedList.remove("progress");
                activity.loading = false;
                activity.adapter.reset();
                activity.refreshList();
                // Notify only after refreshList, so the adapter redraws from the rebuilt data.
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
