/*
 * Dialog button handler that lists the directory in the activity's selectedPath, entering it
 * instead of returning it.
 */
package molo.gui.common;

import android.content.DialogInterface;

final class EnterDirectoryListener implements DialogInterface.OnClickListener {
    final GetFileIntent activity;

    EnterDirectoryListener(GetFileIntent activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
        activity.listDirectory(activity.selectedPath);
    }
}
