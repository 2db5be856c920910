/*
 * Negative-button listener for the input box; clicking it does nothing more than the dialog's own
 * dismissal.
 */
package molo.gui.common;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final DialogHandler this2;

    CancelClickListener(DialogHandler handler) {
        this2 = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
