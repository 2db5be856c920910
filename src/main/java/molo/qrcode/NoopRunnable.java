/*
 * A Runnable bound to the scanner activity whose run does nothing, for places that need a task but
 * no work.
 */
package molo.qrcode;

final class NoopRunnable implements Runnable {
    final molo.qrcode.QRCodeCaptureActivity activity;

    @Override
    public final void run() {
    }

    NoopRunnable(molo.qrcode.QRCodeCaptureActivity qrcodecaptureactivity) 
    {
        activity = qrcodecaptureactivity;
    }
}
