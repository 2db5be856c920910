/*
 * Filters the open card's point items by name as the user types. It clears the selected holder's
 * filteredItems and refills it with the items from allItems whose name contains the query,
 * ignoring case, then refreshes the list. selectedHolder must be set, or reading its pointAdapter
 * throws.
 */
package molo.membershipcard.membershippoint;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

final class PointItemSearchWatcher implements TextWatcher {
final MoCardPointExchangeActivity activity;
PointItemSearchWatcher(MoCardPointExchangeActivity activity) {
	this.activity = activity;
}
@Override
public final void beforeTextChanged(CharSequence s, int start, int count,
		int after) {
}

@Override
public final void afterTextChanged(Editable s) {
	MoCardPointExchangeActivity act = activity;
	String query = s.toString();
	PointItemAdapter adapter = act.cardAdapter.selectedHolder.pointAdapter;
	adapter.filteredItems.clear();
	for (MoCardPointItem item : (List<MoCardPointItem>) adapter.allItems) {
		if (item.getName().toLowerCase().contains(query.toLowerCase()))
			adapter.filteredItems.add(item);
	}
	adapter.notifyDataSetChanged();
}

@Override
public final void onTextChanged(CharSequence s, int start, int before,
		int count) {
}
}
