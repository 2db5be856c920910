/*
 * Runs on the UI thread after InviteCallback.onText, showing the fixed invite-failed message as a
 * long toast and then refreshing ApplyCardActivity; the received text is not shown.
 */
package molo.membershipcard;

import android.widget.Toast;

import molo.molo.R;
import molo.resources.AppUtils;

    final class InviteFailRunnable implements Runnable {
        final InviteCallback callback;

        InviteFailRunnable(InviteCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public final void run() {
            Toast.makeText(this.callback.activity.context, AppUtils.getStringById(R.string.hint_InviteMembership_Fail), Toast.LENGTH_LONG).show();
            this.callback.activity.refreshPage();
        }
    }
