package molo.membershipcard.membershippoint;

import android.graphics.Bitmap;

/**
 * Puts the bitmap from QrCodeRunnable into the checkout activity's qrImageView; this path does not
 * touch any loading indicator.
 */
final class ShowQrCodeRunnable implements Runnable {
final QrCodeRunnable task;
final Bitmap bitmap;
ShowQrCodeRunnable(QrCodeRunnable task, Bitmap bitmap) { this.task = task; this.bitmap = bitmap; }
@Override
public final void run() {
	task.activity.qrImageView.setImageBitmap(bitmap);
}
}
