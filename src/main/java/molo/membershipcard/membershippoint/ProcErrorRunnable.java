package molo.membershipcard.membershippoint;

/**
 * Carries an error code into procError from a posted task.
 */
final class ProcErrorRunnable implements Runnable{

    final MoCardPointQRCodeCaptureActivity activity;
    final int code;

    ProcErrorRunnable(MoCardPointQRCodeCaptureActivity paramMoCardPointQRCodeCaptureActivity, int paramInt) {
        activity = paramMoCardPointQRCodeCaptureActivity;
        code = paramInt;
    }

    @Override
    public final void run() {
        activity.procError(code);
    }
}
