/*
 * Builds the detail screen's QR bitmap for content and posts it to the UI thread for display. Each
 * side is half the screen width, so a 1080-pixel-wide screen gives a 540 by 540 code with the
 * point icon. If encoding fails, only the stack trace is printed.
 */
package molo.membershipcard.membershippoint;

import com.google.zxing.WriterException;

import gs.molo.moloapp.qrcode.QrCodeEncoder;

import molo.molo.R;

final class QrBitmapRunnable implements Runnable {
    final String content;
    final MoCardPointShowGoodsDetailActivity activity;

    QrBitmapRunnable(MoCardPointShowGoodsDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final void run() {
        try {
            this.activity.runOnUiThread(new QrBitmapSetRunnable(this, QrCodeEncoder.createQrBitmap(this.content, this.activity.displayMetrics.widthPixels / 2, this.activity.displayMetrics.widthPixels / 2, R.drawable.qricon_mocardpoint)));
        } catch (WriterException e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the loading indicator stops whether or not encoding succeeded.
            this.activity.stopLoading();
        }
    }
}
