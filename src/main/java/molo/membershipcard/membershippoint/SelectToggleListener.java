package molo.membershipcard.membershippoint;

import android.view.View;

import molo.ui.MoloUtils;

/**
 * Toggles a point item in the activity's selection when its square is tapped. It marks the card
 * adapter busy while at least one item is selected and redraws the square from the updated
 * selection.
 */
final class SelectToggleListener implements View.OnClickListener {
final PointItemAdapter adapter;
final ExchangeItemHolder holder;
SelectToggleListener(PointItemAdapter adapter, ExchangeItemHolder holder) { this.adapter = adapter; this.holder = holder; }
@Override
public final void onClick(View v){
	MoCardPointExchangeActivity act = adapter.parent.activity;
	if(act.isItemSelected(holder.item))
		act.deselectItem(holder.item);
	else
		act.selectItem(holder.item);
	adapter.parent.setBusy(act.selectedCount() > 0);
	MoloUtils.setMembershipSquareState(holder.selectorView, act.isItemSelected(holder.item));
}
}
