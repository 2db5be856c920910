/*
 * Keeps the views of one card row and the card bound to it. CardListAdapter stores it as the row's
 * tag, and CardItemClickListener reads the card back from it.
 */
package molo.main.membershipcard.panel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import molo.ser.model.MembershipCard;

final class ViewHolder {
    /**
     * Reassigned on every bind, so it always names the card the row currently shows.
     */
    MembershipCard card;
    FrameLayout container;
    ImageView iconView;
    TextView titleView;
    ImageView closedView;
    View maskView;
    TextView pointView;
    final CardListAdapter owner;

    ViewHolder(CardListAdapter adapter) {
        owner = adapter;
    }
}
