/*
 * Starts an image request for the checkout-once activity's item, keyed by the item's third molo
 * key and its item ID. The new Handler binds to the looper of the thread running this task, so
 * that thread needs a Looper.
 */
package molo.membershipcard.membershippoint;

import android.os.Handler;
import android.widget.ImageView;

import molo.gui.image.MembershipCardRequest;

final class LoadImageRunnable implements Runnable {
final MoCardPointExchangeCheckoutOnceActivity activity;
LoadImageRunnable(MoCardPointExchangeCheckoutOnceActivity activity) { this.activity = activity; }
@Override
public final void run() {
	MembershipCardRequest request = new MembershipCardRequest(
			new Handler());
	String moloKey3 = activity.item.getMoloKey3();
	long itemID = activity.item.getItemID();
	ImageView itemImageView = activity.itemImageView;
	request.prepareCardRequest(moloKey3, itemID);
}
}
