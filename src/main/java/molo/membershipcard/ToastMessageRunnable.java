/*
 * Shows the text passed to ApplyCardCallback2.onText as a long toast on the UI thread, then
 * refreshes ApplyCardActivity. The message is displayed as received, not taken from a string
 * resource.
 */
package molo.membershipcard;

import android.widget.Toast;

    final class ToastMessageRunnable implements Runnable {
        final ApplyCardCallback2 callback;
        final String message;

        ToastMessageRunnable(ApplyCardCallback2 callback, String message) {
            super();
            this.callback = callback;
            this.message = message;
        }

        @Override
        public final void run() {
            Toast.makeText(this.callback.activity.context, this.message, Toast.LENGTH_LONG).show();
            this.callback.activity.refreshPage();
        }
    }
