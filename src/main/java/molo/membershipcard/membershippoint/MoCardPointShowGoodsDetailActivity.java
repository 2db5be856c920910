/*
 * Shows the shared current item with a QR of my own code for members to scan. The QR encodes a
 * pointexchange link with my qrcode as its "qr" parameter, which is the form the capture screen
 * accepts as an exchange QR. It is built on a background thread while loading is shown. While
 * resumed, ExchangeResultCallback2 is the card controller's secondary listener, so arriving
 * exchanges can be shown.
 */
package molo.membershipcard.membershippoint;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * One of my goods with the exchange QR of my store; each exchange a member makes is shown as it
 * arrives.
 */
public class MoCardPointShowGoodsDetailActivity extends moloProcActivity {
	MoCardPointItem pointItem;
	DisplayMetrics displayMetrics = new DisplayMetrics();
	ImageView qrImage;
	ExchangeResultCallback2 resultCallback = new ExchangeResultCallback2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		pointItem = OfflineService.dataModel.fileManagerHub.getShare().currentItem;
		View layout = getLayoutInflater().inflate(R.layout.mocard_point_checkout_activity, null);
		// This screen only displays, so the exchange button of the shared layout is hidden.
		layout.findViewById(R.id.btn_exchange).setVisibility(View.GONE);
		((TextView) layout.findViewById(R.id.tv_name)).setText(pointItem.getName());
		((TextView) layout.findViewById(R.id.tv_point)).setText(String.valueOf(pointItem.getPoint()));
		ImageView itemImage = (ImageView) layout.findViewById(R.id.iv_imageview);
		// Without a stored image file, LoadQrCodeRunnable is posted instead.
		if (pointItem.isPointFileExists())
			itemImage.setImageBitmap(pointItem.loadPointBitmap());
		else
			runOnUiThread(new LoadQrCodeRunnable(this));
		qrImage = (ImageView) layout.findViewById(R.id.imyQRCode);
		setView(layout);
		startLoading();
		// Loading is expected to end once QrBitmapRunnable has made the bitmap.
		new Thread(new QrBitmapRunnable(this, String.format("http://launch.pointapp.example/lh/pointexchange?qr=%s",
				OfflineService.dataModel.selfManager.getUserInfo().qrcode))).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the secondary listener slot and removes it in onPause, so it is set only while this
		// screen is resumed.
		OfflineService.serviceLocator.getPlatformHub().getCardController().setSecondaryListener(resultCallback);
	}

	@Override
	protected void onPause() {
		OfflineService.serviceLocator.getPlatformHub().getCardController().removeSecondaryListener(resultCallback);
		super.onPause();
	}
}
