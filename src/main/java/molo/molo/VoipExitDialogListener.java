/*
 * Dialog button handler that finishes the activity's context whichever button was pressed.
 */
package molo.molo;

import android.content.DialogInterface;

final class VoipExitDialogListener implements DialogInterface.OnClickListener {
    
    final VoipActivity activity;
    
    VoipExitDialogListener(VoipActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.context.finish();
    }
}
