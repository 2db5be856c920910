/*
 * Turns the three ActionCallback outcomes into work on ApplyCardActivity's UI thread: onDone posts
 * ExchangeOkRunnable, onIndex posts RefreshRunnable, and onText posts ToastMessageRunnable
 * carrying the received text.
 */
package molo.membershipcard;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

    final class ApplyCardCallback2 implements ActionCallback {
        final ApplyCardActivity activity;

        ApplyCardCallback2(ApplyCardActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onDone() {
            this.activity.runOnUiThread(new ExchangeOkRunnable(this));
        }

        /**
         * The error code is not used; this outcome only refreshes the page, with no toast.
         */
        @Override
        public final void onIndex(int errorCode) {
            this.activity.runOnUiThread(new RefreshRunnable(this));
        }

        @Override
        public final void onText(String text) {
            this.activity.runOnUiThread(new ToastMessageRunnable(this, text));
        }
    }
