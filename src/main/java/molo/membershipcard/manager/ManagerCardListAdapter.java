/*
 * Shows the model's approvedCards as selectable rows in the block panel, with a title, new badge,
 * card image, selection ring and unblock button. refreshList copies the cards and reports their
 * count to BlockListController as itemCount, which select-all depends on. getView binds a row from
 * its cached holder and tags both clickable views with the card for ListClickListener. It draws
 * the selection from the controller's selected list and passes each bound card to
 * cardService.addInvite.
 */
package molo.membershipcard.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.membercard.InviteEvents;
import gs.molo.moloapp.model.FileManagerHub;
import gs.molo.moloapp.model.membercard.CardListManager;

import java.util.ArrayList;
import java.util.List;

import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.MembershipCard;

/**
 * 封鎖卡片清單
 *
 */
public final class ManagerCardListAdapter extends BaseAdapter {

    MembershipCardManagementActivity activity;

    BlockListController controller;

    CardListManager model;

    public List cards;

    View.OnClickListener clickListener = new ListClickListener(this);

    InviteEvents cardService;

    /**
     * Lets the click listener call notifyDataSetChanged on this adapter.
     */
    ManagerCardListAdapter self;

    public ManagerCardListAdapter(MembershipCardManagementActivity activity, BlockListController controller) {
        this.activity = activity;
        this.controller = controller;

        this.cardService = OfflineService.serviceLocator.getPlatformHub().getFileModule();
        this.model = FileManagerHub.getInstance().getOperationsHelper();

        this.cards = new ArrayList();

        self = this;
    }

    public final void refreshList() {
        cards.clear();
        cards.addAll(model.approvedCards);
        // itemCount has to follow every list change, or updateSelectAll compares against a stale
        // count.
        controller.itemCount = this.cards.size();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        ListItemHolder holder;
        View rowView = row;
        if (rowView == null) {
            holder = new ListItemHolder(this);

            rowView = LayoutInflater.from(activity).inflate(R.layout.membershipcardmanager_adapter, null);
            holder.container = rowView.findViewById(R.id.fl_list_item);
            holder.titleView = (TextView) rowView.findViewById(R.id.tv_title);
            holder.newBadge = rowView.findViewById(R.id.btn_new);
            holder.selectorView = (ImageView) rowView.findViewById(R.id.img_selector);
            holder.cardIcon = (ImageView) rowView.findViewById(R.id.icon_membershipcard);
            holder.blockButton = rowView.findViewById(R.id.btn_block_unBlock);
            // Made visible here because the row layout is shared with the disqualified list, which
            // shows its reapply button instead.
            holder.blockButton.setVisibility(View.VISIBLE);
            holder.blockButton.setOnClickListener(clickListener);
            holder.checkedView = rowView.findViewById(R.id.v_checked);
            holder.checkedView.setOnClickListener(clickListener);
            holder.maskView = rowView.findViewById(R.id.v_mask);

            rowView.setTag(holder);
        } else {
            holder = (ListItemHolder) rowView.getTag();
        }

        // Reset first because a recycled row may still be masked from an earlier position.
        holder.maskView.setVisibility(View.GONE);

        MembershipCard card = (MembershipCard) cards.get(position);
        // ListClickListener reads these tags, so they are set again on every bind to follow row
        // recycling.
        holder.checkedView.setTag(card);
        holder.blockButton.setTag(card);

        holder.titleView.setText(card.getStoreName());

        if (card.getIsNew()) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

        activity.imageLoader.prepareCardImage(card.getMoloKey(), card.getCardImage());
        holder.cardIcon.setImageBitmap(MoloUtils.loadCardBitmap(card.getMoloKey(), card.getCardImage()));

        holder.selectorView.setVisibility(View.VISIBLE);
        if (controller.selected.contains(card)) {
            MoloUtils.setMembershipRingState(holder.selectorView, true);
        } else {
            MoloUtils.setMembershipRingState(holder.selectorView, false);

            // When selections reach requestCode, every unselected row is masked to show that no
            // more can be added.
            if (controller.selected.size() >= activity.requestCode) {
                holder.maskView.setVisibility(View.VISIBLE);
                holder.maskView.setBackgroundResource(R.color.adapter_mask);
            }
        }

        // Runs on each bind, so scrolling a card back into view passes it to addInvite again.
        cardService.addInvite(card);
        return rowView;
    }
}
