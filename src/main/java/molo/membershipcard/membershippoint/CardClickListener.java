/*
 * Handles a tap on a card row or its toggle. Tapping the row that is already selected flips the
 * adapter's expanded flag. Tapping any other row shows loading and asks the exchange service for
 * that card's point items, with the reply going to CardExchangeCallback.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

import gs.molo.moloapp.database.BaseVipCard;

final class CardClickListener implements View.OnClickListener {
final CardListAdapter adapter;
final int position;
final BaseVipCard card;
final CardViewHolder holder;
CardClickListener(CardListAdapter adapter, int position,
		BaseVipCard card, CardViewHolder holder) {
	this.adapter = adapter;
	this.position = position;
	this.card = card;
	this.holder = holder;
}
@Override
public final void onClick(View v) {
	CardListAdapter cla = adapter;
	if (cla.selectedPosition == position) {
		cla.expanded = !cla.expanded;
		cla.c(position);
	} else {
		// The selection moves to this card only when ShowCardsRunnable handles a successful reply.
		cla.activity.startLoading();
		cla.activity.exchangeService.requestCardService(card,
				new CardExchangeCallback(this));
	}
}
}
