/*
 * Opens the checkout screen for one point item when its row is tapped. The item is not put in the
 * intent. It is stored as currentItem on the shared object from the offline service's file manager
 * hub before startActivity runs.
 */
package molo.membershipcard.membershippoint;

import android.content.Intent;
import android.view.View;

import molo.molo.OfflineService;

final class ItemClickListener2 implements View.OnClickListener {
    final PointDeductionAdapter adapter;
    final MoCardPointItem item;

    ItemClickListener2(PointDeductionAdapter adapter, MoCardPointItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        MoCardPointExchangeOnceActivity activity = adapter.activity;
        Intent intent = new Intent();
        intent.setClass(activity, MoCardPointExchangeCheckoutOnceActivity.class);
        OfflineService.dataModel.fileManagerHub.getShare().currentItem = item;
        activity.startActivity(intent);
    }
}
