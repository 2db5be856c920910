/*
 * Caches one goods row's name, point and icon views as the row's tag, so recycled rows skip
 * findViewById.
 */
package molo.membershipcard.membershippoint;

import android.widget.ImageView;
import android.widget.TextView;

import molo.Data.Extra.DivisionTextView;

final class GoodsViewHolder {
    ImageView iconView;
    TextView nameView;
    final PointGoodsAdapter parent;
    DivisionTextView pointView;

    GoodsViewHolder(PointGoodsAdapter parent) {
        this.parent = parent;
    }
}
