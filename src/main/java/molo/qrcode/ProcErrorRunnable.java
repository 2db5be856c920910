/*
 * Carries an error code to the UI thread, where the capture activity's procError handles it.
 */
package molo.qrcode;

final class ProcErrorRunnable implements Runnable {

	final QRCodeCaptureActivity activity;
	final int errorCode;

	ProcErrorRunnable(QRCodeCaptureActivity captureactivity, int i) {
		activity = captureactivity;
		errorCode = i;
	}

	@Override
	public final void run() {
		activity.procError(errorCode);
	}
}
