/*
 * Carries an error code from InfoLoadCallback.onIndex to the UI thread and hands it to the
 * activity's procError there.
 */
package molo.membershipcard;

    final class ErrorRunnable implements Runnable {
        final InfoLoadCallback callback;
        final int errorCode;

        ErrorRunnable(InfoLoadCallback callback, int errorCode) {
            super();
            this.callback = callback;
            this.errorCode = errorCode;
        }

        @Override
        public final void run() {
            this.callback.activity.procError(this.errorCode);
        }
    }
