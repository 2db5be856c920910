package molo.membershipcard.membershippoint;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps one point item and its row's name, point and icon views for a PointDeductionAdapter.
 */
final class PointItemHolder {
final PointDeductionAdapter owner;
PointItemHolder(PointDeductionAdapter owner) { this.owner = owner; }
MoCardPointItem item;
TextView nameView;
TextView pointView;
ImageView iconView;
}
