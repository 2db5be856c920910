/*
 * Cancel button shared by both popups on the item detail screen; it only closes the shared dialog
 * and keeps any earlier pick.
 */
package molo.mpoint;

import android.view.View;

final class ContentCancelListener implements View.OnClickListener {
    
    final MPointContentActivity activity;
    
    ContentCancelListener(final MPointContentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        activity.dialog.dismiss();
    }

}
