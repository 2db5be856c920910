package molo.membershipcard.membershippoint;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import gs.molo.moloapp.qrcode.QrCodeEncoder;
import molo.molo.R;

/**
 * Encodes content as a square QR bitmap with the point icon in the middle and posts it to
 * ShowQrBitmapRunnable for display. For example, on a screen 1080 pixels wide the bitmap is 540 by
 * 540.
 */
final class GenerateQrRunnable implements Runnable {
final MoCardPointExchangeCheckoutOnceActivity activity;
final String content;
GenerateQrRunnable(MoCardPointExchangeCheckoutOnceActivity activity, String content) {
	this.activity = activity; this.content = content;
}
@Override
public final void run() {
	try {
		Bitmap bitmap = QrCodeEncoder.createQrBitmap(
				content,
				(activity.displayMetrics.widthPixels / 2),
				(activity.displayMetrics.widthPixels / 2),
				R.drawable.qricon_mocardpoint);
		activity.runOnUiThread(new ShowQrBitmapRunnable(this, bitmap));
	} catch (WriterException e) {
		e.printStackTrace();
	} finally {
		activity.stopLoading();
	}
}
}
