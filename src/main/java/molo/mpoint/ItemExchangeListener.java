/*
 * Exchange button on a points center row: it records the row's item id as the selection, then
 * shows the input popup with the keyboard in the shared dialog.
 */
package molo.mpoint;

import android.view.View;
import android.view.WindowManager;

final class ItemExchangeListener implements View.OnClickListener {

    final PointCenterAdapter adapter;

    ItemExchangeListener(final PointCenterAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(final View v) {
        ItemHolder holder = (ItemHolder) v.getTag();
        // This must be set before the popup opens, because CenterExchangeListener sends this id.
        adapter.activity.selectedId = holder.id;
        adapter.activity.dialog.setContentView(adapter.activity.dialogInput.reset());
        adapter.activity.dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        adapter.activity.dialog.setCancelable(false);
        adapter.activity.dialog.show();
    }

}
