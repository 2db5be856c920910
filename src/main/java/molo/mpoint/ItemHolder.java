/*
 * Per-row view cache for PointCenterAdapter; the same instance is the tag on a row's clickable
 * views, so listeners can read the current id.
 */
package molo.mpoint;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemHolder {
    
    final PointCenterAdapter adapter;
    
    ItemHolder(final PointCenterAdapter adapter) {
        this.adapter = adapter;
    }
    
    long id;
    LinearLayout rootView;
    TextView titleText;
    TextView pointText;
    Button selectNumButton;
    Button exchangeButton;
}
