/*
 * Saves the QR bitmap built by the activity as QRCode.jpg in the pictures directory, registers it
 * through scanFile, then posts saveTask to the activity's handler.
 */
package molo.qrcode;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import gs.molo.moloapp.model.DataManager;

final class SaveQRCodeRunnable implements Runnable {

	final MyQRCodeActivity activity;

	SaveQRCodeRunnable(MyQRCodeActivity myqrcodeactivity) {
		activity = myqrcodeactivity;
	}

	@Override
	public final void run() {
		File file = new File(DataManager.picturesPath);
		if (!file.exists())
			file.mkdir();
		String s = (new StringBuilder()).append(DataManager.picturesPath)
				.append("QRCode.jpg").toString();
		try {
			FileOutputStream fileoutputstream = new FileOutputStream(s);
			activity.buildQRBitmap().compress(
					Bitmap.CompressFormat.JPEG, 100,
					fileoutputstream);
			fileoutputstream.close();
			activity.sharedPreferenceHelper.scanFile(s, "image/jpeg");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Posted after 100 ms whether or not saving failed, because the catch block does not
		// return.
		activity.handler.postDelayed(activity.saveTask, 100L);
	}
}
