/*
 * Shows my membership cards in the exchange centre. onCreate attaches the card search watcher,
 * starts loading and asks the card list manager for my cards. ListRefreshOwner then stops loading
 * and posts a list refresh on the UI thread when the cards are in, or passes an error index to
 * procError. Selected point items are kept in selectedItems through the select helpers. While
 * resumed, the card adapter listens to the platform file module.
 */
package molo.membershipcard.membershippoint;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.model.membercard.CardListManager;
import gs.molo.moloapp.model.membercard.MembershipCardApi;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * The exchange centre: my cards with their points; opening a card lists the items its store
 * offers, and an item opens its checkout.
 */
public class MoCardPointExchangeActivity extends moloProcActivity {
	List allCards = new ArrayList();
	/**
	 * Holds the cards that match the search, kept apart from the full list in allCards.
	 */
	List filteredCards = new ArrayList();
	CardListAdapter cardAdapter;
	EditText searchInput;
	TextWatcher cardSearchWatcher;
	/**
	 * A second watcher for searching point items; only the card watcher is attached in onCreate.
	 */
	TextWatcher pointSearchWatcher;
	String savedSearchText = "";
	MembershipCardApi exchangeService;
	CardListManager memberData;
	/**
	 * Membership checks use List.contains and remove, so they rely on MoCardPointItem equality.
	 */
	final List selectedItems = new ArrayList();

	final void setBusy(boolean busy) {
		// The search box is locked while busy.
		searchInput.setEnabled(!busy);
	}

	final void refreshLists() {
		cardAdapter.notifyDataSetChanged();
	}

	final boolean isItemSelected(MoCardPointItem item) {
		return selectedItems.contains(item);
	}

	final void selectItem(MoCardPointItem item) {
		selectedItems.add(item);
	}

	final void deselectItem(MoCardPointItem item) {
		selectedItems.remove(item);
	}

	final int selectedCount() {
		return selectedItems.size();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exchangeService = OfflineService.dataModel.fileManagerHub.getShare();
		memberData = OfflineService.dataModel.fileManagerHub.getOperationsHelper();
		View layout = getLayoutInflater().inflate(R.layout.mocard_point_exchange_activity, null);
		searchInput = (EditText) layout.findViewById(R.id.et_search);
		cardSearchWatcher = new CardSearchWatcher(this);
		pointSearchWatcher = new PointItemSearchWatcher(this);
		searchInput.addTextChangedListener(cardSearchWatcher);
		ListView cardList = (ListView) layout.findViewById(R.id.lv_cards);
		cardAdapter = new CardListAdapter(this, cardList);
		cardList.setAdapter(cardAdapter);
		setView(layout);
		startLoading();
		// Loading stays on until ListRefreshOwner's callback ends it, whatever the outcome.
		memberData.loadCardList(new ListRefreshOwner(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter listens only between onResume and onPause, so a paused screen gets no file
		// events.
		OfflineService.serviceLocator.getPlatformHub().getFileModule().addListener(cardAdapter);
	}

	@Override
	protected void onPause() {
		OfflineService.serviceLocator.getPlatformHub().getFileModule().removeListener(cardAdapter);
		super.onPause();
	}
}
