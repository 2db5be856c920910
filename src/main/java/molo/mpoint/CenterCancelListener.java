/*
 * Cancel button shared by both popups on the points center: it resets the chosen item id to 0 and
 * closes the shared dialog.
 */
package molo.mpoint;

import android.view.View;

final class CenterCancelListener implements View.OnClickListener {
    
    final MPointCenterActivity activity;
    
    CenterCancelListener(final MPointCenterActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View v) {
        activity.selectedId = 0;
        activity.dialog.dismiss();
    }

}
