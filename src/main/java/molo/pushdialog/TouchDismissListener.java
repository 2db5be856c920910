/*
 * Dismisses the sleep push dialog on any touch event on its root container when the sleep-popup
 * setting is "1"; it returns false, so the touch is never consumed and still reaches normal
 * handling.
 */
package molo.pushdialog;

import android.view.MotionEvent;
import android.view.View;

import molo.molo.OfflineService;

final class TouchDismissListener implements View.OnTouchListener {
    final PushDialogSleepActivity activity;

    TouchDismissListener(PushDialogSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(OfflineService.getDataModel().chatModel.dataModel.getSleepPopup().equals("1")) {
            activity.activity3.finish();
        }
        return false;
    }
}
