/*
 * Closes the push dialog on click by finishing the PushDialogActivity's thisActivity, with no
 * other state change.
 */
package molo.pushdialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PushDialogActivity activity;

    CloseClickListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 关闭对话框
        activity.thisActivity.finish();
    }
}
