/*
 * Caches the views of one disqualified-list row, so a recycled row is rebound without repeated
 * view lookups.
 */
package molo.membershipcard.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DisqualifiedItemHolder {

    final DisqualifiedListAdapter adapter;

    View container, newBadge, reApplyButton, checkedView, maskView;

    ImageView cardIcon, selectorView;

    TextView titleView;

    DisqualifiedItemHolder(DisqualifiedListAdapter adapter) {
        this.adapter = adapter;
    }
}
