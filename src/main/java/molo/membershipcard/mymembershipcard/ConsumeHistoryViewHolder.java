/*
 * Holds the four text views of a history row so recycled rows skip the findViewById lookups.
 */
package molo.membershipcard.mymembershipcard;

import android.widget.TextView;

final class ConsumeHistoryViewHolder {
    TextView nameView;
    TextView dateView;
    TextView countView;
    TextView priceView;

    final ConsumeHistoryAdapter adapter;

    ConsumeHistoryViewHolder(ConsumeHistoryAdapter adapter)
    {
        this.adapter = adapter;
    }
}
