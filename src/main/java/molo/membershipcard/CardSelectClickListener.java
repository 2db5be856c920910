/*
 * Toggles the clicked row's card in the activity's selectedCards, then lets the activity update
 * its selection and redraws the list so the selector icons match.
 */
package molo.membershipcard;

import android.view.View;

import molo.ser.model.MembershipCard;

    final class CardSelectClickListener implements View.OnClickListener {
        final OrderedCardAdapter adapter;

        CardSelectClickListener(OrderedCardAdapter adapter){
            super();
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View view) {
            // The tag is the row's CardViewHolder, whose card is rebound on every getView, so this
            // is the card now shown.
            MembershipCard card = ((CardViewHolder)view.getTag()).card;
            if(this.adapter.activity.selectedCards.contains(card)) {
                this.adapter.activity.selectedCards.remove(card);
            }
            else {
                this.adapter.activity.selectedCards.add(card);
            }

            this.adapter.activity.updateSelection();
            this.adapter.adapter.notifyDataSetChanged();
        }
    }
