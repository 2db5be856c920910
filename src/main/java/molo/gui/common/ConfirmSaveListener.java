/*
 * Dialog button handler that puts the activity's selectedPath into the "fileget" extra, sets
 * result code 102 and finishes the picker activity.
 */
package molo.gui.common;

import android.content.DialogInterface;

final class ConfirmSaveListener implements DialogInterface.OnClickListener {
    final GetFileIntent activity;

    ConfirmSaveListener(GetFileIntent activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
        this.activity.self.getIntent().putExtra("fileget", this.activity.selectedPath);
        this.activity.self.setResult(102, this.activity.self.getIntent());
        this.activity.finish();
    }
}
