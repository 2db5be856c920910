/*
 * Runs on the UI thread after InviteCallback.onValue, showing the fixed invite-success message as
 * a long toast and then refreshing ApplyCardActivity; the received value is not used.
 */
package molo.membershipcard;

import android.widget.Toast;

import molo.molo.R;
import molo.resources.AppUtils;

    final class InviteSuccessRunnable implements Runnable {
        final InviteCallback callback;

        InviteSuccessRunnable(InviteCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public final void run() {
            Toast.makeText(this.callback.activity.context, AppUtils.getStringById(R.string.hint_InviteMembership_Success), Toast.LENGTH_LONG).show();
            this.callback.activity.refreshPage();
        }
    }
