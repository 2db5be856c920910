/*
 * Holds one card row's views and the card currently shown in it. bind stores the card and writes
 * its store name and point. CardListAdapter compares card by identity to decide whether a row
 * needs rebinding.
 */
package molo.membershipcard.membershippoint;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import gs.molo.moloapp.database.BaseVipCard;

final class CardViewHolder {
public BaseVipCard card;
final CardListAdapter owner;
CardViewHolder(CardListAdapter owner) { this.owner = owner; }
CardListAdapter listAdapter;
TextView storeNameView;
TextView pointView;
View checkTitleView;
ToggleButton toggleButton;
PointItemAdapter pointAdapter;
public final void bind(BaseVipCard card)
{
	this.card = card;
	storeNameView.setText(card.getStoreName());
	pointView.setText(card.getPoint() + "");
}
}
