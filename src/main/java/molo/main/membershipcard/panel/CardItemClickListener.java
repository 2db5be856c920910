/*
 * Opens the card detail screen when a card row in the list is tapped. The card is read from the
 * ViewHolder that CardListAdapter stores as the row's tag. Cards whose getActivity() is 0, which
 * the adapter greys out as closed, ignore the tap.
 */
package molo.main.membershipcard.panel;

import android.content.Intent;
import android.view.View;

import molo.membershipcard.MembershipCardInfoActivity;
import molo.ser.model.MembershipCard;

final class CardItemClickListener implements android.view.View.OnClickListener {
    final CardListAdapter adapter;

    CardItemClickListener(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        // Only card rows get this listener, and always with a ViewHolder tag, so the cast holds;
        // the empty-list placeholder row has no click listener.
        ViewHolder holder = (ViewHolder) view.getTag();
        MembershipCard card = holder.card;
        if (card.getActivity() != 0) {
            Intent intent = new Intent();
            intent.setClass(adapter.activity, MembershipCardInfoActivity.class);
            intent.putExtra("moloKey", card.getMoloKey());
            adapter.activity.startActivity(intent);
        }
    }
}
