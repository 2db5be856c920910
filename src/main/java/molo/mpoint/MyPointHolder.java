/*
 * Row view cache for MyPointAdapter: id holds the coupon or batch id, and recordId holds the
 * batch's reward item key.
 */
package molo.mpoint;

import android.widget.LinearLayout;
import android.widget.TextView;

final class MyPointHolder {
    
    final MyPointAdapter adapter;
    
    MyPointHolder(final MyPointAdapter adapter) {
        this.adapter = adapter;
    }
    
    long id;
    long recordId;
    LinearLayout rootView;
    TextView titleText;
    TextView summaryText;
    TextView pointText;
}
