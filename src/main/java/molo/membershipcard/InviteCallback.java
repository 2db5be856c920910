/*
 * Routes the outcome of a membership invite to ApplyCardActivity's UI thread: onIndex to
 * InviteConnectFailRunnable, onValue to InviteSuccessRunnable, onText to InviteFailRunnable. The
 * error code, value and text are not passed on; each runnable only toasts a fixed message and
 * refreshes.
 */
package molo.membershipcard;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

    final class InviteCallback implements DataCallback {
        final ApplyCardActivity activity;

        InviteCallback(ApplyCardActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onIndex(int errorCode) {
            this.activity.runOnUiThread(new InviteConnectFailRunnable(this));
        }

        @Override
        public final void onValue(Object value) {
            this.activity.runOnUiThread(new InviteSuccessRunnable(this));
        }

        @Override
        public final void onText(String text) {
            this.activity.runOnUiThread(new InviteFailRunnable(this));
        }
    }
