/*
 * Negative-button listener for the yes/no box: on click it builds a one-element answer array
 * holding "0", and swallows any exception raised there.
 */
package molo.gui.common;

import android.content.DialogInterface;

final class NoClickListener implements DialogInterface.OnClickListener {

    final DialogHandler this2;
    final DialogText data;

    NoClickListener(DialogHandler handler, DialogText txt) {
        this2 = handler;
        data = txt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            String[] in = new String[1];
            in[0] = "0";
        } catch (Exception e) {
        }
    }
}
