/*
 * Filters the card list by store name as the user types. After each edit it empties the activity's
 * filteredCards and refills it with every card from allCards whose store name contains the query,
 * ignoring case. It then asks the card adapter to refresh.
 */
package molo.membershipcard.membershippoint;

import android.text.Editable;
import android.text.TextWatcher;

import gs.molo.moloapp.database.BaseVipCard;

import java.util.List;

final class CardSearchWatcher implements TextWatcher {
final MoCardPointExchangeActivity activity;
CardSearchWatcher(MoCardPointExchangeActivity activity) { this.activity = activity; }
@Override
public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }
@Override
public final void afterTextChanged(Editable s) {
	MoCardPointExchangeActivity act = activity;
	String query = s.toString();
	act.filteredCards.clear();
	for (BaseVipCard card : (List<BaseVipCard>) act.allCards) {
		if (card.getStoreName().toLowerCase().contains(query.toLowerCase()))
			act.filteredCards.add(card);
	}
	act.cardAdapter.refreshCards();
}
@Override
public final void onTextChanged(CharSequence s, int start, int before, int count) { }
}
