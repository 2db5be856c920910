/*
 * Runs on the UI thread after ApplyMemberCallback.onText, showing the fixed apply-failed message
 * as a long toast and then refreshing the ApplyCardActivity page; the text given to onText is not
 * shown.
 */
package molo.membershipcard;

import android.widget.Toast;

import molo.molo.R;
import molo.resources.AppUtils;

    final class ApplyFailRunnable implements Runnable {
        final ApplyMemberCallback callback;

        ApplyFailRunnable(ApplyMemberCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public final void run() {
            Toast.makeText(this.callback.activity.context, AppUtils.getStringById(R.string.hint_applymemberfailed), Toast.LENGTH_LONG).show();
            this.callback.activity.refreshPage();
        }
    }
