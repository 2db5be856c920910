/*
 * Builds the user's QR code from a fixed point-exchange URL that carries the user's qrcode, with
 * the point icon in the middle. The bitmap is sent to ShowQrCodeRunnable for display; an encoding
 * failure is only printed and nothing is shown.
 */
package molo.membershipcard.membershippoint;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import gs.molo.moloapp.qrcode.QrCodeEncoder;
import molo.molo.OfflineService;
import molo.molo.R;

final class QrCodeRunnable implements Runnable {
final MoCardPointExchangeCheckoutActivity activity;
QrCodeRunnable(MoCardPointExchangeCheckoutActivity activity) { this.activity = activity; }
@Override
public final void run() {
	try {
		// The bitmap is two thirds of the screen width on each side; for example, 1080 pixels
		// gives 720 by 720.
		Bitmap bitmap = QrCodeEncoder.createQrBitmap(String.format("http://launch.pointapp.example/lh/pointexchange?qr=%s",
				OfflineService.dataModel.selfManager.getUserInfo().qrcode),
				((activity.displayMetrics.widthPixels * 2) / 3),
                ((activity.displayMetrics.widthPixels * 2) / 3), R.drawable.qricon_mocardpoint);
		activity.runOnUiThread(new ShowQrCodeRunnable(this, bitmap));
	} catch (WriterException e) {
		e.printStackTrace();
	}
}
}
