/*
 * Positive-button listener for the input box: on click it reads the EditText built by
 * DialogHandler, trims surrounding whitespace into a one-element array, and swallows any exception
 * raised while reading.
 */
package molo.gui.common;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputConfirmListener implements DialogInterface.OnClickListener {

    final DialogHandler this2;
    final EditText input;
    final DialogText data;

    InputConfirmListener(DialogHandler handler, EditText editText, DialogText text) {
        this2 = handler;
        input = editText;
        data = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            String[] in = new String[1];
            in[0] = input.getText().toString().trim();
        } catch (Exception e) {
        }
    }
}
