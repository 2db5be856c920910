/*
 * Wraps a call to the capture activity's procError with a fixed code so the call can be posted as
 * a Runnable.
 */
package molo.membershipcard.membershippoint;

final class ProcErrorRunnable implements Runnable{

    final MoCardPointQRCodeCaptureActivity activity;
    final int code;

    ProcErrorRunnable(MoCardPointQRCodeCaptureActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        activity.procError(code);
    }
}
