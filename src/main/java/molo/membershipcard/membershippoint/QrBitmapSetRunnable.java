/*
 * Puts the finished QR bitmap into the detail screen's image view, posted to the UI thread because
 * views can only be changed there.
 */
package molo.membershipcard.membershippoint;

import android.graphics.Bitmap;

final class QrBitmapSetRunnable implements Runnable {
    final Bitmap bitmap;
    final QrBitmapRunnable parent;

    QrBitmapSetRunnable(QrBitmapRunnable parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.parent.activity.qrImage.setImageBitmap(this.bitmap);
    }
}
