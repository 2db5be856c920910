/*
 * Switches the shared search box between searching cards and searching point items. a, for a group
 * that has a holder, checks its toggle and empties the box for item search. b, while expanded is
 * false, restores card search with savedSearchText; it then unchecks the toggle.
 */
package molo.membershipcard.membershippoint;

import molo.molo.R;

final class CardSelectionListener implements com.a.a.b.a.f {
final CardListAdapter adapter;
final MoCardPointExchangeActivity activity;
CardSelectionListener(CardListAdapter adapter, MoCardPointExchangeActivity activity) { this.adapter = adapter; this.activity = activity; }
	@Override
	public final void a(int groupPosition) {
		CardViewHolder holder = adapter.getHolder(groupPosition);
		if(holder != null )
		{
			holder.toggleButton.setChecked(true);
			MoCardPointExchangeActivity act = activity;
			// The card watcher is detached before setText so that clearing the box does not run
			// the card filter. The item watcher is attached only afterwards.
			act.searchInput.removeTextChangedListener(act.cardSearchWatcher);
			act.searchInput.setHint(R.string.mocard_exchange_search_item_hint);
			act.searchInput.setText("");
			act.searchInput.addTextChangedListener(act.pointSearchWatcher);
		}
	}
@Override
public final void b(int groupPosition) {
	if (!adapter.expanded) {
		MoCardPointExchangeActivity act = activity;
		// This uses the same order as a: restoring the saved text must not filter items, so the
		// card watcher is reattached last.
		act.searchInput.removeTextChangedListener(act.pointSearchWatcher);
		act.searchInput.setHint(R.string.mocard_exchange_search_hint);
		act.searchInput.setText(act.savedSearchText);
		act.searchInput.addTextChangedListener(act.cardSearchWatcher);
	}
	CardViewHolder holder = adapter.getHolder(groupPosition);
	if (holder != null)
		holder.toggleButton.setChecked(false);
}
}
