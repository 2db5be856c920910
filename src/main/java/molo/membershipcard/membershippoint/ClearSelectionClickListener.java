/*
 * Clears every selected point item in the exchange screen's adapter and redraws the list so all
 * selector squares show unselected. It then passes false to updateButtons to reflect the empty
 * selection.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

final class ClearSelectionClickListener implements View.OnClickListener{

    final MoCardPointExchangeOnceActivity activity;

    ClearSelectionClickListener(MoCardPointExchangeOnceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        PointDeductionAdapter adapter = activity.adapter;
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
        activity.updateButtons(false);
    }
}
