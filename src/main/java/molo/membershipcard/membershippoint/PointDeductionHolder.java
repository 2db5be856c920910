/*
 * Holds the views of one point deduction row and the item it currently shows. The adapter resets
 * item on each bind, so SelectItemClickListener toggles the right item after the row is recycled.
 */
package molo.membershipcard.membershippoint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PointDeductionHolder {

    public MoCardPointItem item;
    PointDeductionAdapter adapter;
    final MoCardPointExchangeOnceActivity activity;
    View container;
    TextView pointView;
    ImageView selectorView;
    ImageView iconView;
    TextView nameView;

    public PointDeductionHolder(MoCardPointExchangeOnceActivity activity,
                                PointDeductionAdapter
                                        adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }
}
