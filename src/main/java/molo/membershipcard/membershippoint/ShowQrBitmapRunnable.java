package molo.membershipcard.membershippoint;

import android.graphics.Bitmap;

/**
 * Stops loading and puts the bitmap from GenerateQrRunnable into the checkout-once activity's
 * qrImageView.
 */
final class ShowQrBitmapRunnable implements Runnable {
final GenerateQrRunnable task;
final Bitmap bitmap;
ShowQrBitmapRunnable(GenerateQrRunnable task, Bitmap bitmap) { this.task = task; this.bitmap = bitmap; }
@Override
public final void run() {
	task.activity.stopLoading();
	task.activity.qrImageView.setImageBitmap(bitmap);
}
}
