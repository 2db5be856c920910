/*
 * On the exchange button, shows loading and uploads the activity's one current item for the card
 * identified by the item's third molo key. The reply goes to ExchangeCallback, which keeps this
 * listener and its view for later use.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

import gs.molo.moloapp.database.BaseVipCard;

import java.util.ArrayList;
import java.util.List;

final class ExchangeButtonClickListener implements
		View.OnClickListener {
final MoCardPointExchangeCheckoutOnceActivity activity;
final View view;
ExchangeButtonClickListener(MoCardPointExchangeCheckoutOnceActivity activity, View view) { this.activity = activity; this.view = view; }

@Override
public final void onClick(View v) {
	activity.startLoading();
	List list = new ArrayList();
	list.add(activity.item);

    // Only the molo key is set on this card object; the upload receives no other card field.
    BaseVipCard card = new BaseVipCard();
    card.setMoloKey(activity.item.getMoloKey3());
	activity.exchangeService.uploadPointItems(card, list,
			new ExchangeCallback(this));
}
}
