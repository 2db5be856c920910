/*
 * Handles the Cancel button of the leave confirmation by dismissing the panel's shared dialog, so
 * the room and the chat activity stay as they are.
 */
package molo.chathistory;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final SubmenuItemClickListener parent;
    
    CancelDialogListener(final SubmenuItemClickListener parent) {
        super();
        this.parent = parent;
    }
    
    public final void onClick(final View v) {
        this.parent.panel.dialog.dismiss();
    }
}
