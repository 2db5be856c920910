/*
 * Click action that saves the QR bitmap built by the activity as QRCode.jpg in the pictures
 * directory, registers it through scanFile and shows the saved path in a non-cancelable dialog.
 */
package molo.qrcode;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import gs.molo.moloapp.model.DataManager;
import molo.molo.R;

final class SaveQRCodeClickListener implements android.view.View.OnClickListener {

	final MyQRCodeActivity activity;

	SaveQRCodeClickListener(MyQRCodeActivity myqrcodeactivity) {
		activity = myqrcodeactivity;
	}

	@Override
	public final void onClick(View view) {
		File file = new File(DataManager.picturesPath);
		// mkdir creates only the last directory level, so the parent of picturesPath must already
		// exist.
		if (!file.exists())
			file.mkdir();
		// picturesPath is joined without a separator, so it must end with one; each save
		// overwrites the same file name.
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
			return;
		}
		activity.contentPanel.setTitle(activity
				.getString(R.string.QRcode_Save_In));
		activity.contentPanel.setMessageText(s);
		activity.dialog.setContentView(activity.contentPanel.getPanel());
		activity.dialog.setCancelable(false);
		activity.dialog.show();
	}
}
