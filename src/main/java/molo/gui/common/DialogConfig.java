/*
 * A parameter holder carried in a message's obj to DialogHandler for codes 6 to 10. The
 * constructor fills in the title, button texts and button listeners, and callers set the remaining
 * public fields that the requested dialog kind reads.
 */
package molo.gui.common;

import android.content.DialogInterface;

import java.util.List;

final class DialogConfig {
    public String title;
    public String positiveText;
    public String negativeText;
    public String hint;
    public String text;
    public String secondHint;
    public String[] items;
    public int mode = 0;

    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener itemListener;
    /**
     * Parallel to values: the dropdown shows labels, and SpinnerSelectListener reads both lists at
     * the same position.
     */
    public List labels;
    public List values;
    public int selectedIndex;
    public DialogConfig(String _title, String _posText, String _negText, DialogInterface.OnClickListener listenerPositive, DialogInterface.OnClickListener listenerNegative) {
        title = _title;
        positiveText = _posText;
        negativeText = _negText;
        positiveListener = listenerPositive;
        negativeListener = listenerNegative;
    }

}
