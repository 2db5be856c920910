/*
 * Count button on the detail screen: it opens the number picker in the shared dialog, starting at
 * the count the button currently shows.
 */
package molo.mpoint;

import android.view.View;

final class ContentOpenNumberListener implements View.OnClickListener {
    
    final MPointContentActivity activity;
    
    ContentOpenNumberListener(final MPointContentActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View v) {
        // parseInt throws NumberFormatException if the button text is not a decimal integer.
        activity.dialog.setContentView(activity.numberDialog.show(Integer
                .parseInt(activity.numberInput.getText().toString())));
        activity.dialog.setCancelable(false);
        activity.dialog.show();
    }

}
