package molo.membershipcard.membershippoint;

import android.view.View;

import molo.molo.OfflineService;

/**
 * After a successful upload, hides the exchange button listener's view and reveals the QR
 * container. It then asks the checkout-once activity to show a QR code for the user's
 * point-exchange URL.
 */
final class ShowQrOnSuccessRunnable implements Runnable {
final ExchangeCallback callback;
ShowQrOnSuccessRunnable(ExchangeCallback callback) { this.callback = callback; }
@Override
public final void run() {
	callback.listener.view
			.setVisibility(View.GONE);
	callback.listener.activity.qrContainer
			.setVisibility(View.VISIBLE);
	MoCardPointExchangeCheckoutOnceActivity.showQrCode(callback.listener.activity, String.format("http://launch.pointapp.example/lh/pointexchange?qr=%s", OfflineService.dataModel.selfManager.getUserInfo().qrcode));
}
}
