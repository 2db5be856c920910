/*
 * Caches the views of one block-list row, so a recycled row is rebound without repeated view
 * lookups.
 */
package molo.membershipcard.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ListItemHolder {
    
    final ManagerCardListAdapter adapter;

    View container, newBadge, blockButton, checkedView, maskView;

    TextView titleView;

    ImageView cardIcon, selectorView;

    ListItemHolder(ManagerCardListAdapter adapter) {
        this.adapter = adapter;
    }
}
