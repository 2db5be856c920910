/*
 * Runnable that checks whether the data model's contact database is empty and, if so, points the
 * activity's dialog helper at its contact view, sets the no-contact message and shows the dialog,
 * ignoring any failure to show it.
 */
package molo.shake;

import molo.molo.OfflineService;
import molo.molo.R;

final class NoContactPersonChecker implements Runnable {
    final ShakeActivity activity;
    NoContactPersonChecker(ShakeActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        if (OfflineService.getDataModel().database.size() <= 0) {
            activity.dialogHelper.setView(activity.contactView);
            activity.dialogHelper.showMessage(activity.getString(R.string.no_Contactperson));
            try {
                activity.dialog.show();
            } catch(Exception e) {
                // ignore failures to show the dialog
            }
        }
    }
}
