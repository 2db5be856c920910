/*
 * Handles a membership error code on the UI thread. It stops loading, lets the activity report the
 * code through procError, then restarts preview and decoding so the scanner resumes.
 */
package molo.qrcode;

final class ProcErrorRunnable2 implements Runnable {
    final MembershipCallback outer;
    final int position;

    @Override
    public final void run() {
        outer.activity.stopLoading();
        outer.activity.procError(position);
        outer.activity.captureHandler.restartPreviewAndDecode();
    }

    ProcErrorRunnable2(MembershipCallback membershipcallback, int i) {
        outer = membershipcallback;
        position = i;
    }
}
