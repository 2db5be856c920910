/*
 * Sends on click through the activity's sendMessage, but only when inputText is not empty, so an
 * empty box sends nothing.
 */
package molo.pushdialog;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    final PushDialogActivity activity;

    SendClickListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.inputText.getText().length() > 0) {
            activity.sendMessage();

        }
    }
}
