/*
 * Routes the result of a membership application to ApplyCardActivity's UI thread, one runnable per
 * outcome: onDone to ApplySuccessRunnable, onIndex to ApplyConnectFailRunnable, onText to
 * ApplyFailRunnable. Each of the three runnables ends by refreshing the page.
 */
package molo.membershipcard;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

    final class ApplyMemberCallback implements ActionCallback {
        final ApplyCardActivity activity;

        ApplyMemberCallback(ApplyCardActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onDone() {
            this.activity.runOnUiThread(new ApplySuccessRunnable(this));
        }

        /**
         * The error code is ignored; every onIndex call shows the same connection-failure toast.
         */
        @Override
        public final void onIndex(int errorCode) {
            this.activity.runOnUiThread(new ApplyConnectFailRunnable(this));
        }

        @Override
        public final void onText(String text) {
            this.activity.runOnUiThread(new ApplyFailRunnable(this));
        }
    }
