/*
 * Shows the point items returned for a tapped card. The card's PointItemAdapter gets the list as
 * both allItems and filteredItems, and the child list is sized to fit the items. The tapped card
 * is then recorded as the selected and expanded one. If no child list view is returned, only
 * loading is stopped and the list scrolled.
 */
package molo.membershipcard.membershippoint;

import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

import molo.Data.Extra.AppHelper;

final class ShowCardsRunnable implements Runnable {
final CardExchangeCallback callback;
final List cards;
ShowCardsRunnable(CardExchangeCallback callback, List cards) { this.callback = callback; this.cards = cards; }
@Override
public final void run() {
	CardClickListener click = callback.click;
	CardListAdapter adapter = click.adapter;
	MoCardPointExchangeActivity activity = adapter.activity;
	activity.stopLoading();
	adapter.listView.setSelection(click.position);
	ListView itemList = (ListView)adapter.b(click.position);
	if (itemList != null) {
		PointItemAdapter pia = (PointItemAdapter)adapter.subAdapters.get(String.valueOf(click.position));
		itemList.setAdapter(pia);
		pia.allItems.clear(); pia.allItems.addAll(cards);
		pia.filteredItems.clear(); pia.filteredItems.addAll(cards);
		FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// Each row gets 77 dp. For example, 3 items give 231 dp, and an empty list still gives 77
		// dp because getCount reports one hint row.
		llp.height = AppHelper.dpToPx(activity, pia.getCount() * 77);
		itemList.setLayoutParams(llp);
		pia.notifyDataSetChanged();
		activity.refreshLists();
		adapter.expanded = true;
		adapter.c(click.position);
		click.holder.toggleButton.setChecked(true);
		adapter.setBusy(false);
		// CardClickListener treats later taps on this position as expand or collapse toggles, and
		// PointItemSearchWatcher reads this holder's adapter.
		adapter.selectedPosition = click.position;
		adapter.selectedHolder = click.holder;
	}
}
}
