/*
 * Refreshes ApplyCardActivity on the UI thread after ApplyCardCallback2.onIndex, with no message
 * shown to the user.
 */
package molo.membershipcard;

    final class RefreshRunnable implements Runnable {
        final ApplyCardCallback2 callback;

        RefreshRunnable(ApplyCardCallback2 callback) {
            super();
            this.callback = callback;
        }

        @Override
        public final void run() {
            this.callback.activity.refreshPage();
        }
    }
