/*
 * Finishes the sleep push dialog through its activity3 reference when the close button is clicked.
 */
package molo.pushdialog;

import android.view.View;

final class SleepCloseClickListener implements View.OnClickListener {
    final PushDialogSleepActivity activity;

    SleepCloseClickListener(PushDialogSleepActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.activity3.finish();

    }
}
