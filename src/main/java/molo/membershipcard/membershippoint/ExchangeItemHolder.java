/*
 * Holds the views and the item of one PointItemAdapter row, plus two adapter references.
 * ExchangeItemRunnable goes through owner to reach the adapter's parent image loader.
 */
package molo.membershipcard.membershippoint;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class ExchangeItemHolder {
    public MoCardPointItem item;
    FrameLayout container;
    TextView pointView;
    final PointItemAdapter adapter;
    PointItemAdapter owner;
    TextView nameView;
    ImageView iconView;
    ImageView selectorView;

    public ExchangeItemHolder(PointItemAdapter adapter1, PointItemAdapter adapter2) {
        adapter = adapter1;
        owner = adapter2;
    }
}
