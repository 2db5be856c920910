/*
 * Caches one list row's views, filled once by the adapter's getView when the row is inflated, plus
 * the adapter that made it, through which getView and ImageLoadTask reach the fragment, activity
 * and card request.
 */
package molo.membershipcard.membershippoint;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import molo.Data.Extra.DivisionTextView;

final class ViewHolder {
	
    ImageView selectorView;
    ImageView cardIconView;
    TextView nameView;
    DivisionTextView pointView;
    View expiredView;
    FrameLayout pointDeductionLayout;
    FrameLayout checkLayout;

    final PointDeductionAdapter2 adapter;

    private ViewHolder(PointDeductionAdapter2 pointdeductionadapter) {
        adapter = pointdeductionadapter;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ViewHolder(PointDeductionAdapter2 pointdeductionadapter, byte byte0) {
        this(pointdeductionadapter);
    }
}
