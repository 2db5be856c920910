/*
 * Runs on the UI thread after InviteCallback.onIndex, showing the shared connection-failure
 * message as a short toast and then refreshing ApplyCardActivity.
 */
package molo.membershipcard;

import android.widget.Toast;

import molo.molo.R;
import molo.resources.AppUtils;

    final class InviteConnectFailRunnable implements Runnable {
        /**
         * The callback serves only as a path to the activity's context and refreshPage.
         */
        final InviteCallback callback;

        InviteConnectFailRunnable(InviteCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Shows a short toast for a connection failure. The page still
            // refreshes.
            Toast.makeText(this.callback.activity.context, AppUtils.getStringById(R.string.hint_AllConnectFail), Toast.LENGTH_SHORT).show();
            this.callback.activity.refreshPage();
        }
    }
