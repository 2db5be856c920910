/*
 * Opens the single-item checkout screen for a tapped point item. The Intent carries no extras, so
 * the item reaches the new screen only through the shared currentItem field, which is set first.
 * The screen is started for a result with request code 0.
 */
package molo.membershipcard.membershippoint;

import android.content.Intent;
import android.view.View;

import molo.molo.OfflineService;

final class ItemClickListener implements View.OnClickListener {
final PointItemAdapter adapter;
final MoCardPointItem item;
ItemClickListener(PointItemAdapter adapter, MoCardPointItem item) { this.adapter = adapter; this.item = item; }
@Override
public final void onClick(View v) {
	CardListAdapter cla = adapter.parent;

	OfflineService.dataModel.fileManagerHub.getShare().currentItem = item;
	Intent localIntent = new Intent();
	localIntent.setClass(cla.activity, MoCardPointExchangeCheckoutOnceActivity.class);
	cla.activity.startActivityForResult(localIntent, 0);
}
}
