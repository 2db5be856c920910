/*
 * Lists the operations helper's newCards for EditOrderedMembershipCardActivity, one selectable row
 * per card. Rows are inflated once with a CardViewHolder tag and a shared CardSelectClickListener,
 * then rebound on each getView to the card at that position. Selection lives in the activity's
 * selectedCards, so this adapter only reads it to draw each selector; the click listener changes
 * it and redraws through the adapter field.
 */
package molo.membershipcard;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.model.FileManagerHub;
import gs.molo.moloapp.model.membercard.CardListManager;
import molo.molo.R;
import molo.ser.model.MembershipCard;
import molo.ui.MoloUtils;

    public final class OrderedCardAdapter extends BaseAdapter {
        /**
         * Points back at this adapter, set in the constructor, so CardSelectClickListener can call
         * notifyDataSetChanged through it.
         */
        OrderedCardAdapter adapter;
        EditOrderedMembershipCardActivity activity;
        CardListManager cardModel;
        List cards;
        /**
         * One listener instance serves every row; it finds the card through the clicked view's
         * tag.
         */
        View.OnClickListener cardClickListener = new CardSelectClickListener(this);

        public OrderedCardAdapter(EditOrderedMembershipCardActivity activity) {
            super();
            this.activity = activity;
            this.cardModel = FileManagerHub.getInstance().getOperationsHelper();
            this.cards = new ArrayList();
            this.adapter = this;
        }

        /**
         * cards is a snapshot of cardModel.newCards; later changes there show only after this is
         * called again.
         */
        public final void reloadCards() {
            this.cards.clear();
            this.cards.addAll(this.cardModel.newCards);
            this.notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return this.cards.size();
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
        public final View getView(int position, View view, ViewGroup parent) {
            CardViewHolder holder;
            if(view == null) {
                holder = new CardViewHolder(this);
                // Inflated without a parent, so layout_ attributes on the row's root are not
                // applied.
                view = LayoutInflater.from(this.activity).inflate(R.layout.orderedmembershipcard_adapter, null);
                holder.titleView = (TextView)view.findViewById(R.id.tv_title);
                holder.iconView = (ImageView)view.findViewById(R.id.icon_membership);
                holder.maskView = view.findViewById(R.id.v_mask);
                holder.closedView = (ImageView)view.findViewById(R.id.iv_closed);
                holder.selectorView = (ImageView)view.findViewById(R.id.img_friend_selector);
                holder.selectorView.setVisibility(View.VISIBLE);
                holder.pointView = (TextView)view.findViewById(R.id.tv_point);
                view.setTag(holder);
                view.setOnClickListener(this.cardClickListener);
            }
            else {
                holder = (CardViewHolder)view.getTag();
            }

            MembershipCard card = (MembershipCard)this.cards.get(position);
            holder.card = card;
            // contains uses equals, so a card counts as selected when selectedCards holds an equal
            // card, not only the same instance.
            if(this.activity.selectedCards.contains(card)) {
                MoloUtils.setMembershipSquareState(holder.selectorView, true);
            }
            else {
                MoloUtils.setMembershipSquareState(holder.selectorView, false);
            }

            holder.titleView.setText(card.getStoreName());
            holder.pointView.setText(card.getPoint() + "");
            this.activity.cardImageLoader.prepareCardImage(holder.card.getMoloKey(), holder.card.getCardImage());
            // getState must not be null. State 1 draws the title blue (51, 153, 255) with the mask
            // and closed icon hidden; any other value, such as 0 or 2, draws it grey (161, 161,
            // 161) with both shown.
            if(card.getState().intValue() == 1) {
                holder.titleView.setTextColor(Color.rgb(51, 153, 255));
                holder.maskView.setVisibility(View.GONE);
                holder.closedView.setVisibility(View.GONE);
            }
            else {
                holder.titleView.setTextColor(Color.rgb(161, 161, 161));
                holder.maskView.setVisibility(View.VISIBLE);
                holder.closedView.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }
