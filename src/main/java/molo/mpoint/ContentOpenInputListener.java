/*
 * Exchange button on the detail screen: it fills the shared dialog with a freshly reset input
 * popup, asks for the soft keyboard and shows the dialog.
 */
package molo.mpoint;

import android.view.View;
import android.view.WindowManager;

final class ContentOpenInputListener implements View.OnClickListener {
    
    final MPointContentActivity activity;
    
    ContentOpenInputListener(final MPointContentActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View v) {
        activity.dialog.setContentView(activity.inputDialog.reset());
        activity.dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The Back key cannot dismiss it; only the popup's buttons close it.
        activity.dialog.setCancelable(false);
        activity.dialog.show();
    }

}
