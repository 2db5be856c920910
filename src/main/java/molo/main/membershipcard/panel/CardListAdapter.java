/*
 * Feeds the membership card ListView from two lists. allCards holds everything loaded from
 * CardListManager.newCards, and visibleCards holds the subset matching the search text.
 * MembershipCardListPanel.updateList refills both, and SearchTextWatcher refills visibleCards and
 * filterText. getView binds each card to a recycled row through ViewHolder. When visibleCards is
 * empty, the list shows a single message row instead.
 */
package molo.main.membershipcard.panel;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.model.FileManagerHub;
import gs.molo.moloapp.model.membercard.CardListManager;

import java.util.ArrayList;
import java.util.List;

import molo.main.membershipcard.MembershipCardFragment;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.MembershipCard;

public final class CardListAdapter extends BaseAdapter {
	/**
	 * Raw lists of MembershipCard; allCards is the unfiltered source and visibleCards is what the
	 * ListView actually shows.
	 */
	List allCards;
	CardListManager cardStore;
	List visibleCards;
	Activity activity;
	/**
	 * Last search text; getView only uses it to pick the empty-list message.
	 */
	String filterText = "";
	android.view.View.OnClickListener itemClickListener;
	CardListAdapter self;
	MembershipCardFragment fragment;

	public CardListAdapter(Activity activity, MembershipCardFragment fragment) {
		itemClickListener = new CardItemClickListener(this);
		this.activity = activity;
		this.fragment = fragment;
		cardStore = FileManagerHub.getInstance()
				.getOperationsHelper();
		allCards = new ArrayList();
		visibleCards = new ArrayList();
		self = this;
	}

	/**
	 * Real number of shown cards, unlike getCount, which never returns less than 1; the panel
	 * title uses this count.
	 */
	public final int getSize() {
		return visibleCards.size();
	}

	public final int getCount() {
		// With no visible cards this still reports 1, so the ListView asks for one row and getView
		// returns the "no card"/"not found" message. For example, 0 cards gives a count of 1, and
		// 3 cards gives 3.
		return visibleCards.size() <= 0 ? 1 : visibleCards.size();
	}

	public final Object getItem(int position) {
		return visibleCards.get(position);
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (visibleCards.size() > 0) {
			// A recycled view without a tag is the placeholder TextView, so it can't be reused for
			// a card and a new row is inflated.
			if (view == null || view.getTag() == null) {
				holder = new ViewHolder(this);
				view = LayoutInflater.from(activity).inflate(
						R.layout.orderedmembershipcard_adapter, null);
				holder.container = (FrameLayout) view
						.findViewById(R.id.fl_list_item);
				holder.titleView = (TextView) view.findViewById(R.id.tv_title);
				holder.iconView = (ImageView) view
						.findViewById(R.id.icon_membership);
				holder.maskView = (View) view.findViewById(R.id.v_mask);
				holder.closedView = (ImageView) view.findViewById(R.id.iv_closed);
				holder.pointView = (TextView) view.findViewById(R.id.tv_point);
				view.setTag(holder);
				view.setOnClickListener(itemClickListener);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			MembershipCard card = (MembershipCard) getItem(position);
			holder.card = card;
			holder.titleView.setText(card.getStoreName());
			holder.pointView.setText(card.getPoint()+"");
			// Hands the card key and image to the fragment's adapter on every bind.
			fragment.adapter.prepareCardImage(holder.card.getMoloKey(),
					holder.card.getCardImage());
			// getActivity() == 0 marks a closed card: grey title, mask and closed icon shown.
			// CardItemClickListener also ignores taps on such rows. Other values show a blue title
			// with no overlay.
			if (card.getActivity() == 0) {

				holder.titleView.setTextColor(Color.rgb(161, 161, 161));;
				holder.maskView.setVisibility(View.VISIBLE);
				holder.closedView.setVisibility(View.VISIBLE);
			} else {
				holder.titleView.setTextColor(Color.rgb(51, 153, 255));
				holder.maskView.setVisibility(View.GONE);
				holder.closedView.setVisibility(View.GONE);
			}
			// Called for each card row each time it is bound, including rebinding while scrolling.
			OfflineService.serviceLocator.getPlatformHub().getFileModule()
					.addInvite(card);
		} else {
			// Placeholder row for an empty list. The text is "no card" when the search box is
			// empty and "not found" otherwise.
			TextView textView = new TextView(activity);
			view = textView;
			if ("".equals(filterText)) {
				textView.setText(R.string.mocard_no_card);
			} else {
				textView.setText(R.string.not_found);
			}
			// The message fills the list.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(params);
			textView.setGravity(Gravity.CENTER);
			// -65536 is 0xFFFF0000, opaque red.
			textView.setTextColor(-65536);
			textView.setTextSize(14F);
		}
		return view;
	}
}
