/*
 * Confirm button of the points center's input popup: once some text is entered, it opens the
 * exchange result screen for the chosen item and closes the popup.
 */
package molo.mpoint;

import android.content.Intent;
import android.view.View;

final class CenterExchangeListener implements View.OnClickListener {
    
    final MPointCenterActivity activity;
    
    CenterExchangeListener(final MPointCenterActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View v) {
        // Empty input leaves the non-cancelable popup open, so the click does nothing.
        if (activity.dialogInput.getInput().length() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity.activity,
                    MPointExchangeResultActivity.class);
            intent.putExtra("mid", activity.selectedId);
            // Started for a result, so MPointCenterActivity.onActivityResult clears the picked
            // counts when this screen returns.
            activity.activity.startActivityForResult(intent,
                    activity.defaultCode);
            activity.dialog.dismiss();
        }
    }

}
