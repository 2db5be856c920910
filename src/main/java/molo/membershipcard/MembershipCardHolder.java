/*
 * Holds one row's views and the Activity2 entry it shows, and creates the add, minus and delete
 * listeners with itself as their target. Every quantity change passes through adjustCount, which
 * updates the entry, then the row texts, then the host's total.
 */
package molo.membershipcard;

import android.view.View;
import android.widget.TextView;

import molo.Data.MembershipCard.Activity2;
import molo.molo.R;

final class MembershipCardHolder {

    final MembershipCardAdapter2 adapter;

    /**
     * Set by the adapter's getView; adjustCount dereferences it, so a bind must come before any
     * button click.
     */
    Activity2 card;

    TextView titleView, countView, sumView;
    View addButton, minusButton, deleteButton;

    View.OnClickListener addListener, minusListener, deleteListener;

    MembershipCardHolder(MembershipCardAdapter2 adapter, View v) {
        this.adapter = adapter;

        addListener = new AddClickListener2(this);
        minusListener = new MinusClickListener2(this);
        deleteListener = new DeleteClickListener2(this);

        titleView = (TextView) v.findViewById(R.id.tv_title);
        countView = (TextView) v.findViewById(R.id.tv_count);
        addButton = v.findViewById(R.id.btn_add);
        addButton.setOnClickListener(addListener);
        minusButton = v.findViewById(R.id.btn_minus);
        minusButton.setOnClickListener(minusListener);
        deleteButton = v.findViewById(R.id.btn_del);
        deleteButton.setOnClickListener(deleteListener);

        sumView = (TextView) v.findViewById(R.id.tv_sum);
    }

    final void adjustCount(int change) {
        // The count is read back from the screen, so the text must be a plain integer or parseInt
        // throws NumberFormatException. Results below one become one: count 1 minus 1 gives 0,
        // stored as 1. Count 3 plus 1 gives 4, and at price 50 sold becomes 200, shown as "$200".
        int value = Integer.parseInt(countView.getText().toString()) + change;
        if (value <= 0) {
            value = 1;
        }
        card.quantity = value;
        countView.setText(String.valueOf(card.quantity));
        card.sold = card.quantity * card.price;
        sumView.setText("$" + card.sold);
        adapter.host.updateTotal();
    }

    final void setTitle(String name) {
        titleView.setText(name);
    }

}
