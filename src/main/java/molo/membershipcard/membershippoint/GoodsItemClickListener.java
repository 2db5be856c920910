package molo.membershipcard.membershippoint;

import android.content.Intent;
import android.view.View;

import molo.molo.OfflineService;

final class GoodsItemClickListener implements View.OnClickListener {
    final PointGoodsAdapter adapter;
    final MoCardPointItem item;

    GoodsItemClickListener(PointGoodsAdapter adapter, MoCardPointItem moCardPointItem) {
        this.adapter = adapter;
        this.item = moCardPointItem;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity, MoCardPointShowGoodsDetailActivity.class);
        // The item is handed over through the card API, not the Intent, so it must be set before
        // startActivity.
        OfflineService.dataModel.fileManagerHub.getShare().currentItem = this.item;
        this.adapter.activity.startActivity(intent);
    }
}
