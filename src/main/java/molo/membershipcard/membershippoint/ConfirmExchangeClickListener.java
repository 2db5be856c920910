/*
 * Sums the points of the selected items and compares the total with the card item's point balance.
 * If the total is larger, a not-enough-points dialog appears. Otherwise the selection is uploaded
 * through pointSender, and ExchangeCallback2 handles the reply.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

import gs.molo.moloapp.database.BaseVipCardPointItem;

import java.util.Iterator;
import java.util.List;

import molo.Data.Extra.AppHelper;
import molo.molo.R;

final class ConfirmExchangeClickListener implements View.OnClickListener {

    final MoCardPointExchangeOnceActivity activity;

    ConfirmExchangeClickListener(MoCardPointExchangeOnceActivity paramMoCardPointExchangeOnceActivity) {
        activity = paramMoCardPointExchangeOnceActivity;
    }

    @Override
    public final void onClick(View paramView) {
        List selectedItems = activity.adapter.selectedItems;
        int totalItemPoint = 0;
        Iterator iterator = selectedItems.iterator();
        // The loop only accumulates; once the iterator is exhausted, the comparison runs once and
        // returns. Example: selections of 30 and 50 give 80, so a balance of 70 shows the dialog,
        // while a balance of 80 uploads because the check is strictly less-than.
        while (true) {
            if (iterator.hasNext()) {
                totalItemPoint = totalItemPoint + ((BaseVipCardPointItem) iterator.next()).getPoint().intValue();
                continue;
            }
            if (activity.item.getPoint().intValue() < totalItemPoint) {
                AppHelper.showMessageDialogById(activity, R.string.mocard_point_not_enough);
            } else {
                activity.pointSender.uploadPointItems(activity.item, selectedItems, new ExchangeCallback2(this, selectedItems));
            }
            return;
        }
    }
}
