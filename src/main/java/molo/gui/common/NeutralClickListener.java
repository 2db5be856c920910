/*
 * OK-button listener for the plain message box; clicking it does nothing more than the dialog's
 * own dismissal.
 */
package molo.gui.common;

import android.content.DialogInterface;

final class NeutralClickListener implements DialogInterface.OnClickListener {

    final DialogHandler this2;

    NeutralClickListener(DialogHandler handler) {
        this2 = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
