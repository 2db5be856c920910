/*
 * Positive-button listener for the yes/no box: on click it builds a one-element answer array
 * holding "1", and swallows any exception raised there.
 */
package molo.gui.common;

import android.content.DialogInterface;

final class YesClickListener implements DialogInterface.OnClickListener {

    final DialogHandler this2;
    final DialogText data;

    YesClickListener(DialogHandler handler, DialogText txt) {
        this2 = handler;
        data = txt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            String[] in = new String[1];
            in[0] = "1";
        } catch (Exception e) {
        }
    }
}
