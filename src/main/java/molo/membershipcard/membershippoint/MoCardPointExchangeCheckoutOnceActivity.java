/*
 * Checks out the item the list stored as currentItem. The layout shows its name, points and image,
 * and the QR area stays hidden. The exchange button's listener starts the exchange. showQrCode
 * enters the loading state and builds the QR on a background thread. While resumed,
 * CheckoutOnceResultCallback receives the card controller's results.
 */
package molo.membershipcard.membershippoint;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.model.membercard.MembershipCardApi;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * Checks out one point item: "exchange" asks for it, then my exchange QR is shown for the store to
 * scan; the store's confirmation arrives as a push.
 */
public class MoCardPointExchangeCheckoutOnceActivity extends moloProcActivity {
	MoCardPointItem item;
	MembershipCardApi exchangeService;
	View qrContainer;
	ImageView qrImageView;
	ImageView itemImageView;
	DisplayMetrics displayMetrics = new DisplayMetrics();
	CheckoutOnceResultCallback resultCallback = new CheckoutOnceResultCallback(this);

	/**
	 * Static so that callbacks can call it with the activity. Loading is expected to end once
	 * GenerateQrRunnable finishes.
	 */
	static void showQrCode(MoCardPointExchangeCheckoutOnceActivity activity, String content) {
		activity.startLoading();
		new Thread(new GenerateQrRunnable(activity, content)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		exchangeService = OfflineService.dataModel.fileManagerHub.getShare();
		// The item must have been stored in currentItem before this screen opens.
		item = exchangeService.currentItem;
		View layout = getLayoutInflater().inflate(R.layout.mocard_point_checkout_activity, null);
		((TextView) layout.findViewById(R.id.tv_name)).setText(item.getName());
		((TextView) layout.findViewById(R.id.tv_point)).setText(String.valueOf(item.getPoint()));
		itemImageView = (ImageView) layout.findViewById(R.id.iv_imageview);
		// A stored image file is shown at once; otherwise LoadImageRunnable is posted to fetch the
		// image.
		if (item.isPointFileExists())
			itemImageView.setImageBitmap(item.loadPointBitmap());
		else
			runOnUiThread(new LoadImageRunnable(this));
		qrContainer = layout.findViewById(R.id.ll_qrcode);
		// The QR area stays hidden until a QR has been generated.
		qrContainer.setVisibility(View.GONE);
		qrImageView = (ImageView) layout.findViewById(R.id.imyQRCode);
		View exchangeButton = layout.findViewById(R.id.btn_exchange);
		// The listener is given the button itself, which lets it change the button.
		exchangeButton.setOnClickListener(new ExchangeButtonClickListener(this, exchangeButton));
		setView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Results are received only between onResume and onPause.
		OfflineService.serviceLocator.getPlatformHub().getCardController().setListener(resultCallback);
	}

	@Override
	protected void onPause() {
		OfflineService.serviceLocator.getPlatformHub().getCardController().removeListener(resultCallback);
		super.onPause();
	}
}
