/*
 * Keeps the dropdown dialog's current choice in the shared helper: each selection copies the value
 * and label at the chosen position. labels and values must therefore be parallel lists of equal
 * length, holding Integer values and String labels.
 */
package molo.gui.common;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    final DialogHandler this2;
    final DialogConfig data;

    SpinnerSelectListener(DialogHandler handler, DialogConfig parms) {
        this2 = handler;
        data = parms;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this2.manager.value = (Integer) data.values.get(position);
        this2.manager.text = (String) data.labels.get(position);

    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Only the value is reset; text keeps the last selected label.
        this2.manager.value = 0;
    }


}
