/*
 * Drives the card list, where each row shows a card's store name and points and has a child
 * ListView of that card's point items. The PointItemAdapter for each row is kept in subAdapters,
 * keyed by the row position as a string. selectedPosition, selectedHolder and expanded track the
 * one open card; CardClickListener, CardSelectionListener and ShowCardsRunnable read and change
 * them. Point changes reported through onCountChanged rebind the visible rows from the stored
 * cards.
 */
package molo.membershipcard.membershippoint;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import gs.molo.moloapp.database.BaseVipCard;
import gs.molo.moloapp.dispatch.membercard.listener.InviteCountListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import molo.gui.image.MembershipCardRequest;
import molo.molo.OfflineService;
import molo.molo.R;

final class CardListAdapter extends com.a.a.b.a.a_2 implements
		InviteCountListener {
	/**
	 * -1 means no card has been opened; ShowCardsRunnable sets the real position once a card's
	 * items have loaded.
	 */
	int selectedPosition = -1;
	boolean expanded = false;
	public CardViewHolder selectedHolder = null;
	MoCardPointExchangeActivity activity = null;
	public MembershipCardRequest imageLoader = null;
	List cards = new ArrayList();
	/**
	 * Maps a position string such as "3" to that row's PointItemAdapter; it is written when a row
	 * binds a new card and read when a child list is built.
	 */
	public Hashtable subAdapters = new Hashtable();
	ListView listView;
	private View.OnClickListener createClickListener(int pos,
			final BaseVipCard card, CardViewHolder holder) {
		return new CardClickListener(this, pos, card, holder);
	}

	public CardListAdapter(MoCardPointExchangeActivity activity, ListView lv) {
		super(activity);
		this.activity = activity;
		listView = lv;
		imageLoader = new MembershipCardRequest(
				new Handler());
		MembershipCardRequest.clearPointCache();
		a();
		a(new CardSelectionListener(this,
				activity));
	}

	/**
	 * Returns null when a(i) gives no view; otherwise returns the view's tag, which is null for
	 * the plain hint TextView.
	 */
	final CardViewHolder getHolder(int i) {
		if (a(i) != null) {
			View convertView = a(i);
			if (convertView != null) {
				return (CardViewHolder) convertView.getTag();
			}
		}
		return null;
	}

	@Override
	public final int getCount() {
		// 列表为空时返回 1，用于显示给用户的提示项
		return cards.size() > 0 ? this.cards.size() : 1;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View a(int position, View convertView) {
		CardViewHolder holder;
		// With no cards, the one row counted by getCount is a hint TextView, newly built on each
		// call.
		if (cards.size() > 0) {
			// A recycled view without a tag is the hint TextView, so a card row is inflated in its
			// place.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.mocard_point_exchangecenter_card_adapter_title, null);
				holder = new CardViewHolder(this);
				holder.storeNameView = (TextView)convertView.findViewById(R.id.tv_title);
				holder.pointView = ((TextView)convertView.findViewById(R.id.tv_point));
				holder.checkTitleView = convertView.findViewById(R.id.ll_checkTitle);
				holder.toggleButton = ((ToggleButton)convertView.findViewById(R.id.tb_open));
				convertView.setTag(holder);
			}
			else
				holder = (CardViewHolder)convertView.getTag();
			BaseVipCard card = (BaseVipCard)cards.get(position);
			// Listeners are recreated on every bind so that a recycled row reports its current
			// position and card.
			holder.toggleButton.setOnClickListener(createClickListener(position, card, holder));
			convertView.setOnClickListener(createClickListener(position, card, holder));
			holder.listAdapter = this;
			// The holder is rebound and given a fresh PointItemAdapter only when it now shows a
			// different card object. The new adapter replaces whatever was stored under this
			// position.
			if (holder.card != card) {
				holder.bind(card);
				holder.pointAdapter = new PointItemAdapter(this, activity);
				holder.owner.subAdapters.put(String.valueOf(position), holder.pointAdapter);
			}
		} else {
			TextView simpleTextView = new TextView(activity);
			convertView = simpleTextView;
			simpleTextView.setText(R.string.mocard_no_card);
			simpleTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			simpleTextView.setGravity(Gravity.CENTER);
			simpleTextView.setTextColor(Color.RED);
			simpleTextView.setTextSize(14F);
		}
		return convertView;
	}

	public final void setBusy(boolean busy) {
		activity.setBusy(busy);
	}

	@Override
	public final void onCountChanged(int point) {
		// Only rows that currently have a holder are refreshed. The stored card's point is copied
		// onto the bound card before the row is rebound.
		for (int pos = 0; pos < getCount(); pos++) {
			CardViewHolder holder = getHolder(pos);
			if (holder != null) {
				BaseVipCard c = OfflineService.dataModel.fileManagerHub.getOperationsHelper()
						.findCardByMoloKey(holder.card.getMoloKey());
				holder.card.setPoint(c.getPoint());
				holder.bind(holder.card);
			}
		}
	}

	/**
	 * A reused view is given this position's adapter too, so it never shows another card's items.
	 */
	@Override
	public final View b(int position, View convertView) {
		ListView listView1 = (ListView) convertView;
		if (listView1 == null) {
			listView1 = new ListView(activity);
			AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
					-1, -1);
			// The -1 values mean MATCH_PARENT in both directions; the height is then fixed at 450
			// pixels.
			localLayoutParams.height = 450;
			listView1.setLayoutParams(localLayoutParams);
		}
		listView1.setAdapter((PointItemAdapter)this.subAdapters
				.get(String.valueOf(position)));
		return listView1;
	}

	/**
	 * The adapter takes the activity's filteredCards list itself rather than a copy, so later
	 * edits to that list appear after the next notify.
	 */
	public final void refreshCards() {
		cards = activity.filteredCards;
		notifyDataSetChanged();
	}
}
