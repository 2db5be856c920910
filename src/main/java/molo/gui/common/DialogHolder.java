/*
 * Holds one Dialog in a static field shared by all code in the app.
 */
package molo.gui.common;

import android.app.Dialog;

public final class DialogHolder {

    public static Dialog dialog;

}
