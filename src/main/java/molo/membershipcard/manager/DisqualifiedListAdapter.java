/*
 * Shows the model's pendingCards as selectable rows, each with a title, card image, new badge,
 * selection ring and reapply button. refreshList copies the cards and sets the controller's
 * selectLimit. getView binds a row and tags its clickable views with the card, so the one shared
 * DisqualifiedClickListener knows which card was hit. The selection lives in the controller's
 * selectedCards, and rows read it to draw rings and masks.
 */
package molo.membershipcard.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.model.FileManagerHub;
import gs.molo.moloapp.model.membercard.CardListManager;

import java.util.ArrayList;
import java.util.List;

import molo.ui.MoloUtils;
import molo.molo.R;
import molo.ser.model.MembershipCard;

/**
 * 不合卡片清單
 *
 */
public final class DisqualifiedListAdapter extends BaseAdapter {

    MembershipCardManagementActivity activity;

    DisqualifiedCardController controller;

    CardListManager model;

    public List items;

    View.OnClickListener clickListener = new DisqualifiedClickListener(this);

    /**
     * Lets the click listener call notifyDataSetChanged on this adapter.
     */
    DisqualifiedListAdapter self;

    public DisqualifiedListAdapter(MembershipCardManagementActivity activity, DisqualifiedCardController controller) {
        this.activity = activity;
        this.controller = controller;

        this.model = FileManagerHub.getInstance().getOperationsHelper();

        this.items = new ArrayList();

        self = this;
    }

    public final void refreshList() {
        this.items.clear();
        // The card references are copied into this adapter's own list, so later model changes
        // appear only after another refreshList.
        this.items.addAll(model.pendingCards);
        this.controller.selectLimit = this.items.size();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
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
        
        DisqualifiedItemHolder holder;
        View rowView = row;

        if (rowView == null) {
            holder = new DisqualifiedItemHolder(this);

            // Inflated with a null parent, so the row root's layout parameters are not applied by
            // inflation.
            rowView = LayoutInflater.from(this.activity).inflate(R.layout.membershipcardmanager_adapter, null);
            holder.container = rowView.findViewById(R.id.fl_list_item);
            holder.titleView = (TextView) rowView.findViewById(R.id.tv_title);
            holder.selectorView = (ImageView) rowView.findViewById(R.id.img_selector);
            holder.cardIcon = (ImageView) rowView.findViewById(R.id.icon_membershipcard);
            holder.newBadge = rowView.findViewById(R.id.btn_new);
            holder.reApplyButton = rowView.findViewById(R.id.btn_disqualified_reApply);
            // The row layout is shared with the block list, so each adapter shows its own action
            // button.
            holder.reApplyButton.setVisibility(View.VISIBLE);
            holder.reApplyButton.setOnClickListener(this.clickListener);
            holder.checkedView = rowView.findViewById(R.id.v_checked);
            holder.checkedView.setOnClickListener(this.clickListener);
            holder.maskView = rowView.findViewById(R.id.v_mask);

            rowView.setTag(holder);
        } else {
            holder = (DisqualifiedItemHolder) rowView.getTag();
        }

        // A recycled row may carry a mask from an earlier bind, so the mask is hidden first and
        // shown again only when needed below.
        holder.maskView.setVisibility(View.GONE);

        MembershipCard card = (MembershipCard) this.items.get(position);

        if (card.getIsNew()) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

        // The click listener reads the card back from these tags, so both are reset on every bind.
        holder.checkedView.setTag(card);
        holder.reApplyButton.setTag(card);

        holder.titleView.setText(card.getStoreName());

        // The loader is asked to prepare the image before the bitmap is fetched and set.
        this.activity.imageLoader.prepareCardImage(card.getMoloKey(), card.getCardImage());
        holder.cardIcon.setImageBitmap(MoloUtils.loadCardBitmap(card.getMoloKey(), card.getCardImage()));

        holder.selectorView.setVisibility(View.VISIBLE);
        if (this.controller.selectedCards.contains(card)) {
            MoloUtils.setMembershipRingState(holder.selectorView, true);
        } else {
            MoloUtils.setMembershipRingState(holder.selectorView, false);

            // Once requestCode cards are selected, every unselected row is masked; with 100
            // selected, only the unselected rows get the mask.
            if (this.controller.selectedCards.size() >= this.activity.requestCode) {
                holder.maskView.setVisibility(View.VISIBLE);
                holder.maskView.setBackgroundResource(R.color.adapter_mask);
            }
        }
        
        return rowView;
    }
}
