package molo.qrcode;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import gs.molo.moloapp.model.DataManager;

import molo.molo.R;

/**
 * Runs after SaveQRCodeRunnable wrote QRCode.jpg: closes the progress dialog and offers the file to
 * the apps that can share a picture.
 */
final class QRCodeSaveTask implements Runnable {

	final MyQRCodeActivity activity;

	QRCodeSaveTask(MyQRCodeActivity myqrcodeactivity) {
		activity = myqrcodeactivity;
	}

	@Override
	public final void run() {
		activity.progressDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DataManager.picturesPath + "QRCode.jpg")));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.title_MyQRCode)));
	}
}
