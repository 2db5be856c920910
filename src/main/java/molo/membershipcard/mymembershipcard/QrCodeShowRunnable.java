/*
 * Puts the bitmap built by QrCodeLoader into the activity's QR image view; it is posted to the UI
 * thread because it touches a view.
 */
package molo.membershipcard.mymembershipcard;

import android.graphics.Bitmap;

final class QrCodeShowRunnable implements Runnable {
	final Bitmap bitmap;
	final QrCodeLoader loader;

	QrCodeShowRunnable(QrCodeLoader paramQrCodeLoader, Bitmap paramBitmap) {
		this.loader = paramQrCodeLoader;
		this.bitmap = paramBitmap;
	}

	@Override
	public final void run() {
		loader.activity.qrCodeView.setImageBitmap(bitmap);
	}
}
