/*
 * Runs on the UI thread after ApplyMemberCallback.onDone, showing the fixed apply-success message
 * as a long toast and then refreshing the ApplyCardActivity page.
 */
package molo.membershipcard;

import android.widget.Toast;

import molo.molo.R;
import molo.resources.AppUtils;

    final class ApplySuccessRunnable implements Runnable {
        final ApplyMemberCallback callback;

        ApplySuccessRunnable(ApplyMemberCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public final void run() {
            Toast.makeText(this.callback.activity.context, AppUtils.getStringById(R.string.hint_applymembersuccess), Toast.LENGTH_LONG).show();
            this.callback.activity.refreshPage();
        }
    }
