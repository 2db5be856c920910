/*
 * Shows an exchange result in an HTML dialog with a title, the exchanged points in red, a line
 * with the card's store name and the remaining points. It then writes the remaining points into
 * remainingPointView. The card is looked up by molo key only for its store name.
 */
package molo.membershipcard.membershippoint;

import android.text.Html;
import android.widget.TextView;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.MembershipCard;

final class ShowExchangeResultRunnable implements Runnable {
final CheckoutResultCallback callback;
final String key;
final int exchangedPoint;
final int remainingPoint;
ShowExchangeResultRunnable(CheckoutResultCallback callback, String key, int exchangedPoint, int remainingPoint) {
	this.callback = callback; this.key = key; this.exchangedPoint = exchangedPoint; this.remainingPoint = remainingPoint;
}
@Override
public final void run() {
	MembershipCard card = OfflineService.dataModel.fileManagerHub.getOperationsHelper().findCardByMoloKey(key);
	// Html.fromHtml turns the br tags into line breaks and the font tag into red text. For
	// example, 50 exchanged and 120 remaining gives a red "50" points line and a "120" points
	// line.
	String msg = String.format("%s <br /><font color='red'>%d %s</font><br />%s <br /> %d %s", AppUtils.getStringById(R.string.mocard_exchange_title),
			exchangedPoint, AppUtils.getStringById(R.string.mocard_point), String.format(AppUtils.getStringById(R.string.mocard_exchange_result_2), card.getStoreName()),
					remainingPoint, AppUtils.getStringById(R.string.mocard_point));
	AppHelper.showMessageDialog(callback.activity, Html.fromHtml(msg), TextView.BufferType.SPANNABLE);
	callback.activity.remainingPointView.setText(String.valueOf(remainingPoint));
}
}
