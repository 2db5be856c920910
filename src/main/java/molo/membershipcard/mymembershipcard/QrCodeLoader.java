/*
 * Renders the user's membership card QR code. The card's QR value is placed into a fixed URL
 * template, encoded as a square bitmap with an icon, and handed to QrCodeShowRunnable on the UI
 * thread.
 */
package molo.membershipcard.mymembershipcard;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import gs.molo.moloapp.membercard.MembershipCardFacade;
import gs.molo.moloapp.qrcode.QrCodeEncoder;
import molo.molo.OfflineService;
import molo.molo.R;

final class QrCodeLoader implements Runnable {
	final MyMembershipCardActivity activity;

	QrCodeLoader(MyMembershipCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Side length is two thirds of the screen width: a 720-pixel-wide screen gives a 480
			// by 480 image, and integer division drops any remainder after doubling.
			Bitmap qrBitmap = QrCodeEncoder
					.createQrBitmap(String
									.format("http://launch.cardapp.example/lh/mocardstore?qr=%s",
											new Object[]{MembershipCardFacade.getMyCardInfo()
													.getQrcode()}),
							2 * activity.displayMetrics.widthPixels / 3,
							2 * this.activity.displayMetrics.widthPixels / 3,
							R.drawable.qricon_mocardcard);
			activity.runOnUiThread(new QrCodeShowRunnable(this, qrBitmap));
			return;
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
