package molo.membershipcard.mymembershipcard;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import gs.molo.moloapp.qrcode.MoloKeyExtractor;
import molo.molo.OfflineService;
import molo.molo.R;

/**
 * Builds the store QR code and posts the bitmap to the UI thread, so this can run on any thread.
 */
final class QrCodeLoader implements Runnable {
	final MyMembershipCardActivity activity;

	QrCodeLoader(MyMembershipCardActivity paramMyMembershipCardActivity) {
		this.activity = paramMyMembershipCardActivity;
	}

	@Override
	public final void run() {
		try {
			Bitmap localBitmap = MoloKeyExtractor
					.createQrBitmap(String
									.format("http://launch.cardapp.example/lh/mocardstore?qr=%s",
											new Object[]{OfflineService.dataModel.cardStoreModel
													.getCardStore().qrcode}),
							2 * activity.displayMetrics.widthPixels / 3,
							2 * this.activity.displayMetrics.widthPixels / 3,
							R.drawable.qricon_mocardcard);
			activity.runOnUiThread(new QrCodeShowRunnable(this, localBitmap));
			return;
		} catch (WriterException localWriterException) {
			localWriterException.printStackTrace();
		}
	}
}
