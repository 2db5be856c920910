package molo.membershipcard.membershippoint;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.MembershipCard;

/**
 * Shows a single-item exchange result in a text dialog. It fills the mocard_exchange_result format
 * with the points, the store name of the card found by molo key and the remaining points, in that
 * order. The numbers are passed as strings, so the format needs string placeholders, because a %d
 * given a String throws.
 */
final class ShowOnceResultRunnable implements Runnable {
final CheckoutOnceResultCallback callback;
final String key; final int points; final int remainingPoints;
ShowOnceResultRunnable(CheckoutOnceResultCallback callback, String key, int points, int remainingPoints) { this.callback = callback; this.key = key; this.points = points; this.remainingPoints = remainingPoints; }
@Override
public final void run() {
	MembershipCard card = OfflineService.dataModel.fileManagerHub.getOperationsHelper()
			.findCardByMoloKey(key);
	AppHelper.showMessageDialogText(callback.activity, String.format(
			AppUtils.getStringById(R.string.mocard_exchange_result),
			String.valueOf(points),
			card.getStoreName(),
			String.valueOf(remainingPoints)));
}
}
