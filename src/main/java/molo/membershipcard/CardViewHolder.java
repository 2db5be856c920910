/*
 * Caches the views of one ordered-card row, looked up once when OrderedCardAdapter inflates the
 * row, plus the card currently bound to it.
 */
package molo.membershipcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import molo.ser.model.MembershipCard;

    final class CardViewHolder {
        /**
         * Set on every bind; read by CardSelectClickListener.
         */
        MembershipCard card;
        final OrderedCardAdapter adapter;
        ImageView closedView;
        ImageView iconView;
        View maskView;
        TextView pointView;
        ImageView selectorView;
        TextView titleView;

        CardViewHolder(OrderedCardAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    }
