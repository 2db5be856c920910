/*
 * Shows my point exchange QR and, while resumed, registers CheckoutResultCallback with the card
 * controller so each exchange result can be shown. The QR bitmap is built on a background thread
 * by QrCodeRunnable, which can size it from the display metrics measured in onCreate. The exchange
 * button of the shared checkout layout is hidden here.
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
 * My point exchange QR for a store to scan; each exchange the store makes shows its result and my
 * remaining points.
 */
public class MoCardPointExchangeCheckoutActivity extends moloProcActivity {
	DisplayMetrics displayMetrics = new DisplayMetrics();
	ImageView qrImageView;
	TextView remainingPointView;
	CheckoutResultCallback resultCallback = new CheckoutResultCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display metrics are read before the QR thread starts, which can use them.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		View layout = getLayoutInflater().inflate(R.layout.mocard_point_checkout_activity, null);
		layout.findViewById(R.id.btn_exchange).setVisibility(View.GONE);
		qrImageView = (ImageView) layout.findViewById(R.id.imyQRCode);
		remainingPointView = (TextView) layout.findViewById(R.id.tv_point);
		setView(layout);
		// QR generation runs off the UI thread.
		new Thread(new QrCodeRunnable(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered only while resumed and removed in onPause.
		OfflineService.serviceLocator.getPlatformHub().getCardController().setListener(resultCallback);
	}

	@Override
	protected void onPause() {
		OfflineService.serviceLocator.getPlatformHub().getCardController().removeListener(resultCallback);
		super.onPause();
	}
}
