/*
 * Dismisses the dialog it is attached to, whichever button was pressed; it keeps the activity but
 * acts only on the dialog passed in.
 */
package molo.setting;

import android.content.DialogInterface;

/**
 * Closes a message box of the field screen.
 */
final class FieldCancelListener implements DialogInterface.OnClickListener {
    final SettingsProfileFieldActivity activity;

    FieldCancelListener(SettingsProfileFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
